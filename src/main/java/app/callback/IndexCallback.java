/*
 * Callback contract: implementers receive one int position through selectPosition.
 */
package app.callback;

public interface IndexCallback {

    void selectPosition(int pos);
}
