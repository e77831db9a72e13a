package com.dsi.ant.statenotifier;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int ic_stat_notify_ant_logo=0x7f020000;
        public static final int ic_stat_notify_antlogo=0x7f020001;
        public static final int icon=0x7f020002;
    }
    public static final class string {
        public static final int Notify_Text_ANT_Active=0x7f030003;
        public static final int Notify_TickerText_ANT_Active=0x7f030002;
        public static final int Notify_Title_ANT_Active=0x7f030001;
        public static final int app_name=0x7f030000;
    }
}
