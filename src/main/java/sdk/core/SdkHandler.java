package sdk.core;

/**
 * Creates one shared instance when the class is first loaded; any failure in the constructor
 * surfaces as a RuntimeException, so the class cannot then be used.
 */
public class SdkHandler {

    public static SdkHandler instance;


    static {
        try {
            instance = new SdkHandler();
        } catch (Exception e) {
            throw new RuntimeException(e+" while creating SdkHandler instance");
        }
    }

    @Override
    public void finalize() {

    }
}
