package com.op.opshoppp;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 0x7f050021;
        public static final int gary = 0x7f05005c;
        public static final int purple_200 = 0x7f050271;
        public static final int purple_500 = 0x7f050272;
        public static final int purple_700 = 0x7f050273;
        public static final int teal_200 = 0x7f050280;
        public static final int teal_700 = 0x7f050281;
        public static final int white = 0x7f050284;

        private color() {}
    }

    public static final class drawable {
        public static final int bag = 0x7f07007a;
        public static final int default_dot = 0x7f070083;
        public static final int discount = 0x7f070089;
        public static final int edittext_back = 0x7f07008a;
        public static final int gpay = 0x7f07008b;
        public static final int home = 0x7f07008c;
        public static final int i11 = 0x7f07008d;
        public static final int i111 = 0x7f07008e;
        public static final int i112 = 0x7f07008f;
        public static final int i113 = 0x7f070090;
        public static final int i114 = 0x7f070091;
        public static final int i12 = 0x7f070092;
        public static final int i121 = 0x7f070093;
        public static final int i122 = 0x7f070094;
        public static final int i123 = 0x7f070095;
        public static final int i124 = 0x7f070096;
        public static final int i13 = 0x7f070097;
        public static final int i131 = 0x7f070098;
        public static final int i132 = 0x7f070099;
        public static final int i133 = 0x7f07009a;
        public static final int i134 = 0x7f07009b;
        public static final int i14 = 0x7f07009c;
        public static final int i141 = 0x7f07009d;
        public static final int i142 = 0x7f07009e;
        public static final int i143 = 0x7f07009f;
        public static final int ic_baseline_add_24 = 0x7f0700a1;
        public static final int ic_baseline_arrow_back_24 = 0x7f0700a2;
        public static final int ic_baseline_exit_to_app_24 = 0x7f0700a3;
        public static final int ic_baseline_home_24 = 0x7f0700a4;
        public static final int ic_baseline_policy_24 = 0x7f0700a5;
        public static final int ic_baseline_remove_24 = 0x7f0700a6;
        public static final int ic_baseline_star_rate_24 = 0x7f0700a7;
        public static final int ic_launcher_background = 0x7f0700ab;
        public static final int ic_launcher_foreground = 0x7f0700ac;
        public static final int icon = 0x7f0700b5;
        public static final int menu = 0x7f0700cb;
        public static final int menu_dot = 0x7f0700cc;
        public static final int othetupi = 0x7f0700ff;
        public static final int paytm = 0x7f070100;
        public static final int phonepe = 0x7f070101;
        public static final int plus = 0x7f070102;
        public static final int radius = 0x7f070103;
        public static final int selected_dot = 0x7f070104;
        public static final int spicon = 0x7f070105;
        public static final int stroke_back = 0x7f070106;
        public static final int tab_selector = 0x7f070107;
        public static final int wallet = 0x7f07010b;

        private drawable() {}
    }

    public static final class font {
        public static final int poppins = 0x7f080000;

        private font() {}
    }

    public static final class id {
        public static final int additem = 0x7f090047;
        public static final int address = 0x7f090048;
        public static final int area = 0x7f090053;
        public static final int cartclick = 0x7f09006a;
        public static final int carticon = 0x7f09006b;
        public static final int cartrv = 0x7f09006c;
        public static final int carttxt = 0x7f09006d;
        public static final int checkoutbtn = 0x7f090078;
        public static final int cityname = 0x7f09007b;
        public static final int countertxt = 0x7f09008d;
        public static final int detailpage = 0x7f09009f;
        public static final int drawerOpen = 0x7f0900b0;
        public static final int dsfh = 0x7f0900b2;
        public static final int fragments = 0x7f0900d0;
        public static final int grandTotaltxt = 0x7f0900d6;
        public static final int homeclick = 0x7f0900e0;
        public static final int homeicon = 0x7f0900e1;
        public static final int hometxt = 0x7f0900e2;
        public static final int img = 0x7f0900eb;
        public static final int imgcart = 0x7f0900ec;
        public static final int minusbtn = 0x7f09011e;
        public static final int name = 0x7f09013e;
        public static final int notfound = 0x7f09014e;
        public static final int offerclick = 0x7f090153;
        public static final int offericon = 0x7f090154;
        public static final int offertxt = 0x7f090155;
        public static final int pager = 0x7f09015c;
        public static final int paymentpage = 0x7f090165;
        public static final int pincode = 0x7f090169;
        public static final int placetext = 0x7f09016a;
        public static final int plusbtn = 0x7f09016b;
        public static final int privacyCheck = 0x7f09016f;
        public static final int removebtn = 0x7f090175;
        public static final int rv = 0x7f09017d;
        public static final int statename = 0x7f0901c2;
        public static final int tab_layout = 0x7f0901cb;
        public static final int titletxt = 0x7f0901ed;
        public static final int tittxt = 0x7f0901ee;

        private id() {}
    }

    public static final class layout {
        public static final int activity_check_out = 0x7f0c001c;
        public static final int activity_details = 0x7f0c001d;
        public static final int activity_main = 0x7f0c001e;
        public static final int activity_splash = 0x7f0c001f;
        public static final int cart_item = 0x7f0c0020;
        public static final int fragment_cart = 0x7f0c0031;
        public static final int fragment_home = 0x7f0c0032;
        public static final int image_list = 0x7f0c0033;
        public static final int items = 0x7f0c0034;
        public static final int navigation_drawer = 0x7f0c0068;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0e0000;
        public static final int ic_launcher_round = 0x7f0e0001;

        private mipmap() {}
    }

    public static final class string {
        public static final int app_name = 0x7f10001c;
        public static final int hello_blank_fragment = 0x7f10002d;

        private string() {}
    }

    public static final class style {
        public static final int Theme_OpShop = 0x7f110262;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 0x7f130000;
        public static final int data_extraction_rules = 0x7f130001;

        private xml() {}
    }
}
