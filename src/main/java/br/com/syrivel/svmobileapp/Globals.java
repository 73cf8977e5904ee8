/*
 * Keeps one process-wide Globals object, created on the first getInstance call, whose fields carry
 * login, the message-screen flag and the news and message counts between screens. masterPass is
 * the exception: it is static and is read and written through the class without calling
 * getInstance.
 */
package br.com.syrivel.svmobileapp;

/**
 * Session state of the running app: login, master access, the message screen flag and the unread counts that
 * ApplicationBadge keeps.
 */
public class Globals {

    public static Globals instance;

    /**
     * Static, so it does not belong to the singleton; it starts false when the class loads.
     */
    private static boolean masterPass = false;
    private boolean userLoggedIn = false;
    // True until the message screen has been shown once after a login.
    private boolean menssageIn = true;
    /**
     * Both counts start at zero and the setters store any value given, negative included.
     */
    private int notificationCountNews = 0;
    private int notificationCountMessage = 0;

    private Globals() {}

    /**
     * Synchronized so two threads arriving together cannot both see null and build separate
     * objects.
     */
    public static synchronized Globals getInstance() {
        if (instance == null) {
            instance = new Globals();
        }
        return instance;
    }

    public static boolean getMasterPass() {
        return masterPass;
    }

    public static void setMasterPass(boolean masterPass) {
        Globals.masterPass = masterPass;
    }

    public boolean getUserLoggedIn() {
        return userLoggedIn;
    }

    public void setUserLoggedIn(boolean userLoggedIn) {
        this.userLoggedIn = userLoggedIn;
    }

    public boolean getMenssageIn() {
        return menssageIn;
    }

    public void setMenssageIn(boolean menssageIn) {
        this.menssageIn = menssageIn;
    }

    public int getNotificationCountNews() {
        return notificationCountNews;
    }

    public void setNotificationCountNews(int notificationCountNews) {
        this.notificationCountNews = notificationCountNews;
    }

    public int getNotificationCountMessage() {
        return notificationCountMessage;
    }

    public void setNotificationCountMessage(int notificationCountMessage) {
        this.notificationCountMessage = notificationCountMessage;
    }
}
