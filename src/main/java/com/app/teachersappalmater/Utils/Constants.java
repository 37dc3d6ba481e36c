/*
 * Application-wide constants: the preferences file name, the service endpoint with its namespace
 * and action prefix, base addresses for the backend and web portal, document and picture folders,
 * and a permission request code, all read statically by other classes.
 */
package com.app.teachersappalmater.Utils;

public class Constants {
    public static final String USER_PREFS = "user_prefs";
    public static final String URL = "https://mobile-backend.example/UpdatedAppService.asmx";
    public static final String NAMESPACE = "http://tempuri.org/";
    public static final String SOAP_ACTION = "http://tempuri.org/";
    public static final String BASEURI = "https://mobile-backend.example/";
    public static final String BASEURI2 = "https://web-portal.example/";
    public static final String HWAPP = "https://mobile-backend.example/Home_Work/Doc/";

    public static final String HOME_WORK = "https://web-portal.example/Home_Work/Doc/";
    public static final String PICTURE_PATH = "https://web-portal.example/images/Pictures/";
    public static final int REQUEST_CODE_FOR_PERMISSION = 501;
    public static final String mainUrl = "";
}
