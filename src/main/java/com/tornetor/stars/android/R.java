package com.tornetor.stars.android;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f020000;
        public static final int lwpthumb=0x7f020001;
    }
    public static final class id {
        public static final int btnRandom=0x7f080003;
        public static final int btnRate=0x7f080006;
        public static final int btnSet=0x7f080001;
        public static final int btnShare=0x7f080005;
        public static final int checkBack=0x7f080007;
        public static final int checkLow=0x7f080008;
        public static final int checkNoExplos=0x7f08000b;
        public static final int checkStat=0x7f080009;
        public static final int linearLayout=0x7f080004;
        public static final int relativeLayout=0x7f080000;
        public static final int textUseWM=0x7f08000a;
        public static final int textView=0x7f080002;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int app_name=0x7f050005;
        public static final int background=0x7f050006;
        public static final int lowq=0x7f050007;
        public static final int no_explos=0x7f050008;
        public static final int please_set=0x7f050009;
        public static final int preview=0x7f05000a;
        public static final int random=0x7f05000b;
        public static final int rate=0x7f05000c;
        public static final int rate_dialog_cancel=0x7f050000;
        public static final int rate_dialog_message=0x7f050001;
        public static final int rate_dialog_no=0x7f050002;
        public static final int rate_dialog_ok=0x7f050003;
        public static final int rate_dialog_title=0x7f050004;
        public static final int set=0x7f05000d;
        public static final int share=0x7f05000e;
        public static final int stat=0x7f05000f;
        public static final int use_wm=0x7f050010;
    }
    public static final class style {
        public static final int CustomButtonBarButtonStyle=0x7f070001;
        public static final int CustomButtonBarStyle=0x7f070002;
        public static final int CustomLollipopDialogStyle=0x7f070003;
        public static final int GdxTheme=0x7f070000;
    }
    public static final class xml {
        public static final int livewallpaper=0x7f040000;
    }
}
