/*
 * Forwards a tap to BottomItemAdapter's IndexCallback through selectPosition, with the position
 * captured when the cell was bound.
 */
package app.gallery.adapter;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final BottomItemAdapter owner;
    public final int position;

    public ItemClickListener(BottomItemAdapter owner, int position) {
        this.owner = owner;
        this.position=position;

    }

    @Override
    public void onClick(View v){
        owner.listener.selectPosition(position);
    }
}
