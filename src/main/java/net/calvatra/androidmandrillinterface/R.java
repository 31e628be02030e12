package net.calvatra.androidmandrillinterface;

public final class R {
    public static final class string {
        public static final int action_settings = 2131623965;
        public static final int app_name = 2131623971;
        public static final int hello_world = 2131624031;
    }
}
