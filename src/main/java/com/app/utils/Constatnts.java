/*
 * Shared string constants: an account name, placeholder ad-network IDs, intent extra keys for a
 * quote list and its index, a notification title and two web address prefixes.
 */
package com.app.utils;

public interface Constatnts {

     String ACCOUNT_NAME = "Book World";

    String APP_ID_VUNGLE = "YOUR_VUNGLE_APP_ID";// For vungle;

     String START_DEV_ID = "YOUR_STARTAPP_DEV_ID";
     String START_APP_ID = "YOUR_STARTAPP_APP_ID";

     String FACEBOOK_URL = "https://www.facebook.com/examplepage";

     String EXTRAS_QUOTE_LIST = "list";

     String EXTRAS_QUOTE_INDEX = "index";

     String  NOTIFICATION_TITLE = "Quote Of The Day";

     /**
      * Ends with an empty id parameter, so callers append an id to get a full store address.
      */
     String  URL_PLAY_STORE = "https://play.google.com/store/apps/details?id=";
 

}
