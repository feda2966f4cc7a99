package com.mx.talbetia.lord.constant;

/**
 * The user's id and the shop server's address.
 */
public class Constant {
    /** The user's id; empty for a guest. */
    public static String UID = "";
    /** The shop server's address; it points at this machine unless set otherwise. */
    public static String SERVER_URL = "http://127.0.0.1:8080/";
}
