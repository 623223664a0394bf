package com.eltara.air.AirApp;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bg_color=0x7f060000;
        public static final int contents_text=0x7f060001;
        public static final int encode_view=0x7f060002;
        public static final int help_button_view=0x7f060003;
        public static final int help_view=0x7f060004;
        public static final int possible_result_points=0x7f060005;
        public static final int result_image_border=0x7f060006;
        public static final int result_minor_text=0x7f060007;
        public static final int result_points=0x7f060008;
        public static final int result_text=0x7f060009;
        public static final int result_view=0x7f06000a;
        public static final int sbc_header_text=0x7f06000b;
        public static final int sbc_header_view=0x7f06000c;
        public static final int sbc_list_item=0x7f06000d;
        public static final int sbc_layout_view=0x7f06000e;
        public static final int sbc_page_number_text=0x7f06000f;
        public static final int sbc_snippet_text=0x7f060010;
        public static final int share_text=0x7f060011;
        public static final int share_view=0x7f060012;
        public static final int status_view=0x7f060013;
        public static final int status_text=0x7f060014;
        public static final int transparent=0x7f060015;
        public static final int viewfinder_frame=0x7f060016;
        public static final int viewfinder_laser=0x7f060017;
        public static final int viewfinder_mask=0x7f060018;
        public static final int header=0x7f060019;
        public static final int grgray=0x7f06001a;
    }
    public static final class drawable {
        public static final int capture=0x7f020000;
        public static final int icon=0x7f020001;
        public static final int logo96=0x7f020002;
        public static final int mm_title_back_btn=0x7f020003;
        public static final int mm_title_back_focused=0x7f020004;
        public static final int mm_title_back_normal=0x7f020005;
        public static final int mm_title_back_pressed=0x7f020006;
        public static final int mm_title_btn_focused=0x7f020007;
        public static final int mm_title_btn_menu_normal=0x7f020008;
        public static final int mm_title_btn_normal=0x7f020009;
        public static final int mm_title_btn_pressed=0x7f02000a;
        public static final int mm_title_right_btn=0x7f02000b;
        public static final int mmtitle_bg_alpha=0x7f02000c;
        public static final int qrcode_scan_line=0x7f02000d;
        public static final int scan_line=0x7f02000e;
        public static final int scan_mask=0x7f02000f;
        public static final int splash=0x7f020010;
    }
    public static final class id {
        public static final int LinearLayout01=0x7f07001b;
        public static final int auto_focus=0x7f070000;
        public static final int bottom_mask=0x7f070011;
        public static final int btnClear=0x7f07001d;
        public static final int btnShow=0x7f07001c;
        public static final int btn_cancel_scan=0x7f070019;
        public static final int button_back=0x7f070015;
        public static final int capture_containter=0x7f07000c;
        public static final int capture_crop_layout=0x7f07000f;
        public static final int capture_preview=0x7f07000d;
        public static final int capture_scan_line=0x7f070010;
        public static final int decode=0x7f070001;
        public static final int decode_failed=0x7f070002;
        public static final int decode_succeeded=0x7f070003;
        public static final int edtInput=0x7f07001a;
        public static final int encode_failed=0x7f070004;
        public static final int encode_succeeded=0x7f070005;
        public static final int include1=0x7f070014;
        public static final int launch_product_query=0x7f070006;
        public static final int left_mask=0x7f070012;
        public static final int preview_view=0x7f070017;
        public static final int quit=0x7f070007;
        public static final int restart_preview=0x7f070008;
        public static final int return_scan_result=0x7f070009;
        public static final int right_mask=0x7f070013;
        public static final int search_book_contents_failed=0x7f07000a;
        public static final int search_book_contents_succeeded=0x7f07000b;
        public static final int textview_title=0x7f070016;
        public static final int top_mask=0x7f07000e;
        public static final int viewfinder_view=0x7f070018;
        public static final int webView=0x7f07001e;
    }
    public static final class layout {
        public static final int activity_qr_scan=0x7f030000;
        public static final int activity_title=0x7f030001;
        public static final int capture=0x7f030002;
        public static final int other=0x7f030003;
        public static final int recover=0x7f030004;
    }
    public static final class raw {
        public static final int beep=0x7f050000;
        public static final int realm_properties = 0x7f050001;
    }
    public static final class string {
        public static final int activity_name=0x7f080002;
        public static final int app_name=0x7f080000;
        public static final int back=0x7f080004;
        public static final int launcher_name=0x7f080001;
        public static final int scan_text=0x7f080003;
        public static final int scan_title=0x7f080005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class xml {
        public static final int config=0x7f040000;
    }
}
