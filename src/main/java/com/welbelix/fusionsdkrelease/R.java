package com.welbelix.fusionsdkrelease;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f050000;
        public static final int activity_vertical_margin = 0x7f050001;
    }
    public static final class drawable {
        public static final int mk_dr_common_button_border = 0x7f02000a;
        public static final int mk_dr_common_button_drak_gray_bg = 0x7f02000b;
        public static final int mk_dr_common_button_gray_bg = 0x7f02000c;
        public static final int mk_dr_common_button_lack_orange_bg = 0x7f02000d;
        public static final int mk_dr_common_button_light_gray_bg = 0x7f02000e;
        public static final int mk_dr_common_button_orange_bg = 0x7f02000f;
        public static final int mk_dr_common_edittext_gray_bg = 0x7f020010;
        public static final int mk_dr_common_lack_bottom_white_bg = 0x7f020011;
        public static final int mk_dr_common_white_bg = 0x7f020012;
        public static final int mk_dr_upadte_dialog_ly_bg = 0x7f020013;
        public static final int mk_dr_update_dialog_btn_bg = 0x7f020014;
        public static final int mk_title_back_ic = 0x7f020016;
        public static final int mk_title_delete = 0x7f020017;
    }
    public static final class id {
        public static final int announcement_dialog_back_im = 0x7f080027;
        public static final int announcement_dialog_delete_im = 0x7f080029;
        public static final int announcement_dialog_head_rl = 0x7f080026;
        public static final int announcement_dialog_msg_tv = 0x7f08002b;
        public static final int announcement_dialog_name_sl = 0x7f08002a;
        public static final int announcement_dialog_title_tv = 0x7f080028;
        public static final int announcement_dialog_web_ly = 0x7f08002c;
        public static final int announcement_dialog_web_progress_bar = 0x7f08002d;
        public static final int announcement_dialog_wv = 0x7f08002e;
        public static final int bind_phone_fragment_content_ly = 0x7f080025;
        public static final int image_view_loading = 0x7f08003a;
        public static final int image_view_splash = 0x7f080039;
        public static final int real_name_dialog_cancel_btn = 0x7f080036;
        public static final int real_name_dialog_certified_btn = 0x7f080037;
        public static final int real_name_dialog_head_rl = 0x7f080030;
        public static final int real_name_dialog_msg_tv = 0x7f080035;
        public static final int real_name_dialog_name_et = 0x7f080032;
        public static final int real_name_dialog_name_ly = 0x7f080031;
        public static final int real_name_dialog_name_sl = 0x7f08002f;
        public static final int real_name_dialog_num_et = 0x7f080034;
        public static final int real_name_dialog_num_ly = 0x7f080033;
        public static final int uni_splash_layout = 0x7f080038;
    }
    public static final class layout {
        public static final int mk_game_sdk_announcement_dialog_layout = 0x7f040005;
        public static final int mk_game_sdk_real_name_dialog_layout = 0x7f040006;
        public static final int mk_game_sdk_update_dialog_layout = 0x7f040007;
        public static final int mk_game_splash_layout = 0x7f040008;
    }
    public static final class string {
        public static final int action_settings = 0x7f060001;
        public static final int app_name = 0x7f060000;
        public static final int hello_world = 0x7f060002;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
    }
}
