// Stand-in for Drive's app-folder scope.
package com.google.android.gms.drive;

public class Drive {

    public static final String SCOPE_APPFOLDER = "https://www.googleapis.com/auth/drive.appdata";
}
