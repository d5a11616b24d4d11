package com.dravaza.hangman.vocab;

/**
 * Fixed settings for GCM messaging. Interface fields are implicitly public static final.
 */
public interface GCMConfig {
    // Google project id
    public static final String GOOGLE_PROJECT_ID = "YOUR_GOOGLE_PROJECT_ID";
      
    // Message key to search in GCM notification
    public static final String MESSAGE_KEY = "m";
    
    //sendint url to server
    public static final String APP_SERVER_URL = "http://gcm-server.example/gcm/gcm.php?shareRegId=1";
}
