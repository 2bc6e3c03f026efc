package proxy;

/** The app's proxy object, handed out by MainApplication.getProxy(Context). */
public class AppProxy {
}
