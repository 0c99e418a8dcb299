// Stand-in for Google Drive's client: its app-folder scope.
package com.google.android.gms.drive;

public class Drive {

    public static final String SCOPE_APPFOLDER = "https://www.googleapis.com/auth/drive.appdata";
}
