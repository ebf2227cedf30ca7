package app.callbacks;

public interface SessionCallback {

    void onSessionStart();

    void attachSession(i.e.a.f_2 session);
}
