package myfiles.adfree.filemanager.esfilexplorer.managefileslocally;

import b.b.c.l;
import b.v.b_2;

import d.g.l3;

public class ApplicationClass extends b_2 {
    @Override
    public void onCreate() {
        // The base onCreate runs before any configuration below.
        super.onCreate();
        l.v(true);
        l.z(1);
        l3.Q(l3.r.VERBOSE, l3.r.NONE);
        l3.z(this);

        l3.O("YOUR_APP_ID");
    }
}
