package com.welvono.photography;

public final class R {
    public static final class anim {
        public static final int push_left_in=0x7f040000;
        public static final int push_left_out=0x7f040001;
        public static final int push_right_in=0x7f040002;
        public static final int push_right_out=0x7f040003;
        public static final int select_bottom_in=0x7f040004;
        public static final int select_top_out=0x7f040005;
        public static final int slide_in_from_bottom=0x7f040006;
        public static final int slide_in_from_top=0x7f040007;
        public static final int slide_out_to_bottom=0x7f040008;
        public static final int slide_out_to_top=0x7f040009;
    }
    public static final class array {
        public static final int send_appdata_item=0x7f0b0005;
        public static final int send_emoji_item=0x7f0b0006;
        public static final int send_emoji_item_format=0x7f0b0007;
        public static final int send_file_item=0x7f0b0001;
        public static final int send_img_item=0x7f0b0000;
        public static final int send_music_item=0x7f0b0002;
        public static final int send_video_item=0x7f0b0003;
        public static final int send_webpage_item=0x7f0b0004;
    }
    public static final class attr {
        public static final int aspectRatioX=0x7f010002;
        public static final int aspectRatioY=0x7f010003;
        public static final int animAlphaStart=0x7f010007;
        public static final int animDuration=0x7f010006;
        public static final int border_color=0x7f010021;
        public static final int border_overlay=0x7f010022;
        public static final int border_width=0x7f010020;
        public static final int collapseDrawable=0x7f010009;
        public static final int expandDrawable=0x7f010008;
        public static final int fixAspectRatio=0x7f010001;
        public static final int frameDrawable=0x7f010023;
        public static final int guidelines=0x7f010000;
        public static final int imageResource=0x7f010004;
        /** 当listView到底部时，是否自动加载(true 自动加载)
****/
        public static final int isAutoLoadOnBottom=0x7f01001f;
        /** 下拉刷新的样式 listView (true 隐藏第二个 textview)
****/
        public static final int isDropDownStyle=0x7f01001d;
        /** 下拉刷新到底部样式 listView (true 隐藏第一个 textview)
****/
        public static final int isOnBottomStyle=0x7f01001e;
        public static final int maxCollapsedLines=0x7f010005;
        public static final int ptrAdapterViewBackground=0x7f01001a;
        public static final int ptrAnimationStyle=0x7f010016;
        /** A drawable to use as the drawable on both the 'start' and 'end' of the Refreshable View.
         */
        public static final int ptrDrawable=0x7f010010;
        public static final int ptrDrawableBottom=0x7f01001c;
        public static final int ptrDrawableEnd=0x7f010012;
        public static final int ptrDrawableStart=0x7f010011;
        public static final int ptrDrawableTop=0x7f01001b;
        /** The Drawable to use for the Pull to Refresh Header background
         */
        public static final int ptrHeaderBackground=0x7f01000b;
        /** Text Color of the Pull to Refresh sub header
         */
        public static final int ptrHeaderSubTextColor=0x7f01000d;
        public static final int ptrHeaderTextAppearance=0x7f010014;
        public static final int ptrHeaderTextColor=0x7f01000c;
        public static final int ptrListViewExtrasEnabled=0x7f010018;
        public static final int ptrMode=0x7f01000e;
        public static final int ptrOverScroll=0x7f010013;
        public static final int ptrRefreshableViewBackground=0x7f01000a;
        public static final int ptrRotateDrawableWhilePulling=0x7f010019;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f010017;
        public static final int ptrShowIndicator=0x7f01000f;
        public static final int ptrSubHeaderTextAppearance=0x7f010015;
        public static final int sliderDrawable=0x7f010026;
        public static final int stateDrawable=0x7f010024;
        public static final int stateMaskDrawable=0x7f010025;
        public static final int withTextInterval=0x7f010027;
    }
    public static final class color {
        public static final int black=0x7f06001e;
        public static final int black_translucent=0x7f060000;
        public static final int blue=0x7f06001c;
        public static final int body_background=0x7f060009;
        public static final int button_text_color=0x7f06000b;
        public static final int darkgrey=0x7f060020;
        public static final int drop_down_list_footer_font_color=0x7f060003;
        public static final int drop_down_list_header_font_color=0x7f060001;
        public static final int drop_down_list_header_second_font_color=0x7f060002;
        public static final int green=0x7f06001b;
        public static final int grey=0x7f06001f;
        public static final int lightgrey=0x7f060022;
        public static final int lightransparent=0x7f060024;
        public static final int login_button_background=0x7f060014;
        public static final int login_button_text_color=0x7f060016;
        public static final int login_input_background=0x7f060013;
        public static final int login_main_window_background=0x7f060012;
        public static final int login_register_button_background=0x7f060015;
        public static final int main_tab_background_color=0x7f060006;
        public static final int main_tab_my_fragment_body_background=0x7f06000d;
        public static final int main_tab_my_fragment_text_color_1=0x7f06000f;
        public static final int main_tab_my_fragment_text_color_2=0x7f060010;
        public static final int main_tab_my_fragment_text_color_3=0x7f060011;
        public static final int main_tab_my_fragment_view_background=0x7f06000e;
        public static final int main_tab_row_background_color=0x7f06000a;
        public static final int main_tab_text_default_color=0x7f060007;
        public static final int main_tab_text_selected_color=0x7f060008;
        public static final int mm_btn_text=0x7f060026;
        public static final int mm_hyper_text=0x7f060027;
        public static final int mm_style_one_btn_text=0x7f060028;
        public static final int mm_style_two_btn_text=0x7f060029;
        public static final int navpage=0x7f060025;
        public static final int public_header_background_color=0x7f060005;
        public static final int public_header_text_default_color=0x7f060004;
        public static final int regist_button_text_color=0x7f060019;
        public static final int regist_captcha_button_clicked_color=0x7f060018;
        public static final int regist_captcha_button_default_color=0x7f060017;
        public static final int semitransparent=0x7f060023;
        public static final int toasterro=0x7f060021;
        public static final int transparent=0x7f06000c;
        public static final int weiju_details_body_background=0x7f06001a;
        public static final int white=0x7f06001d;
    }
    public static final class dimen {
        public static final int BasicTextSize=0x7f0a001b;
        public static final int ChattingContentMinHeight=0x7f0a0021;
        public static final int ChattingTextSize=0x7f0a0020;
        public static final int ConversationItemHeight=0x7f0a0023;
        public static final int LargeAvatarSize=0x7f0a0024;
        public static final int LargeTextSize=0x7f0a001a;
        public static final int LargestTextSize=0x7f0a001f;
        public static final int PreferenceItemHeight=0x7f0a0022;
        public static final int SmallTextSize=0x7f0a001d;
        public static final int SmallerTextSize=0x7f0a001e;
        public static final int TitleTextSize=0x7f0a001c;
        public static final int activity_horizontal_margin=0x7f0a0019;
        public static final int body_padding_left_right=0x7f0a000c;
        public static final int drop_down_list_footer_button_height=0x7f0a000b;
        public static final int drop_down_list_footer_button_margin_left=0x7f0a000a;
        public static final int drop_down_list_footer_progress_bar_height=0x7f0a0009;
        public static final int drop_down_list_header_padding_bottom=0x7f0a0006;
        /**用在autolistview控件里的各个尺寸**/
        public static final int drop_down_list_header_padding_top=0x7f0a0005;
        public static final int drop_down_list_header_progress_bar_height=0x7f0a0008;
        public static final int drop_down_list_header_release_min_distance=0x7f0a0007;
        /**
     * 头部及次头部背景图显示左补白的值
     */
        public static final int header_footer_left_right_padding=0x7f0a0003;
        /**
     * 头部及次头部背景图显示上下补白的值
     */
        public static final int header_footer_top_bottom_padding=0x7f0a0004;
        /**
     * 亮点色块图像的圆角值
     */
        public static final int indicator_corner_radius=0x7f0a0001;
        /**
     * 亮点色块上下灰色补白值
     */
        public static final int indicator_internal_padding=0x7f0a0002;
        /**
     * 亮点右部补白值
     */
        public static final int indicator_right_padding=0x7f0a0000;
        /**底部导航尺寸**/
        public static final int main_tab_icon_size=0x7f0a0018;
        public static final int main_tab_left_right_padding=0x7f0a0014;
        public static final int main_tab_my_nick_name_text_size=0x7f0a0015;
        public static final int main_tab_my_user_2_nav_2_text_padding_top_bottom=0x7f0a0016;
        public static final int main_tab_my_user_2_nav_2_text_size=0x7f0a0017;
        public static final int main_tab_row_background_color_radius=0x7f0a0012;
        public static final int main_tab_text_size=0x7f0a0013;
        public static final int public_header_button_left_right_padding=0x7f0a000d;
        public static final int public_header_city_name_icon_padding=0x7f0a000f;
        public static final int public_header_city_name_text_size=0x7f0a0010;
        public static final int public_header_title_text_size=0x7f0a0011;
        public static final int public_header_top_bottom_padding=0x7f0a000e;
    }
    public static final class drawable {
        public static final int add_together=0x7f020000;
        public static final int addr_add=0x7f020001;
        public static final int addr_edit=0x7f020002;
        public static final int addr_edit_checked=0x7f020003;
        public static final int alipay_2x=0x7f020004;
        public static final int auth_follow_cb_chd=0x7f020005;
        public static final int auth_follow_cb_unc=0x7f020006;
        public static final int auth_title_back=0x7f020007;
        public static final int back_2x=0x7f020008;
        public static final int back_circular=0x7f020009;
        public static final int bg_2x=0x7f02000a;
        public static final int blue_point=0x7f02000b;
        public static final int bootstrap_logo=0x7f02000c;
        public static final int btn_back_nor=0x7f02000d;
        public static final int btn_style_one=0x7f02000e;
        public static final int btn_style_one_disabled=0x7f02000f;
        public static final int btn_style_one_focused=0x7f020010;
        public static final int btn_style_one_normal=0x7f020011;
        public static final int btn_style_one_pressed=0x7f020012;
        public static final int button_2x=0x7f020013;
        public static final int calendar_left=0x7f020014;
        public static final int calendar_right=0x7f020015;
        public static final int check_box_checked_c=0x7f020016;
        public static final int check_box_default_c=0x7f020017;
        public static final int check_box_greed_default=0x7f020018;
        public static final int check_box_green_checked=0x7f020019;
        public static final int classic_platform_corners_bg=0x7f02001a;
        public static final int comment_content_input_background=0x7f02001b;
        public static final int comment_disenable=0x7f02001c;
        public static final int comment_enable=0x7f02001d;
        public static final int comment_send=0x7f02001e;
        public static final int default_checkbox=0x7f02001f;
        public static final int default_ptr_flip=0x7f020020;
        public static final int default_ptr_rotate=0x7f020021;
        public static final int default_radio=0x7f020022;
        public static final int default_user_icon_2x=0x7f020023;
        public static final int delete_button_background=0x7f020024;
        public static final int detail_services_background=0x7f020025;
        public static final int dipian_2x=0x7f020026;
        public static final int drop_down_list_arrow=0x7f020027;
        public static final int edittext_back=0x7f020028;
        public static final int finish=0x7f020029;
        public static final int go_2x=0x7f02002a;
        /**去摄影师页面</br>**/
        public static final int go_cameraman_main=0x7f02002b;
        public static final int go_top_circular=0x7f02002c;
        public static final int green_2x=0x7f02002d;
        public static final int grey_2x=0x7f02002e;
        public static final int i_2x=0x7f02002f;
        public static final int i_black_2x=0x7f020030;
        public static final int ic_collapse_holo_light=0x7f020031;
        public static final int ic_collapse_large_holo_light=0x7f020032;
        public static final int ic_collapse_small_holo_light=0x7f020033;
        public static final int ic_empty=0x7f020034;
        public static final int ic_error=0x7f020035;
        public static final int ic_expand_holo_light=0x7f020036;
        public static final int ic_expand_large_holo_light=0x7f020037;
        public static final int ic_expand_small_holo_light=0x7f020038;
        public static final int ic_launcher=0x7f020039;
        public static final int ic_stub=0x7f02003a;
        public static final int icon1_time_2x=0x7f02003b;
        public static final int img_cancel=0x7f02003c;
        public static final int indicator_arrow=0x7f02003d;
        public static final int indicator_bg_bottom=0x7f02003e;
        public static final int indicator_bg_top=0x7f02003f;
        public static final int j_2x=0x7f020040;
        public static final int j_black_2x=0x7f020041;
        public static final int jiaojuan_backgroud_01=0x7f020042;
        public static final int jiaojuan_backgroud_02=0x7f020043;
        public static final int kaka_details_line=0x7f020044;
        public static final int light_blue_point=0x7f020045;
        public static final int like_2x=0x7f020046;
        public static final int like_choose_2x=0x7f020047;
        public static final int line_2x=0x7f020048;
        public static final int location_2x=0x7f020049;
        public static final int login_bg_2x=0x7f02004a;
        public static final int login_button_background=0x7f02004b;
        public static final int login_input_background=0x7f02004c;
        public static final int login_main_window_background=0x7f02004d;
        public static final int login_register_button_background=0x7f02004e;
        public static final int logo_2x=0x7f02004f;
        public static final int logo_bluetooth=0x7f020050;
        public static final int logo_douban=0x7f020051;
        public static final int logo_dropbox=0x7f020052;
        public static final int logo_email=0x7f020053;
        public static final int logo_evernote=0x7f020054;
        public static final int logo_facebook=0x7f020055;
        public static final int logo_facebookmessenger=0x7f020056;
        public static final int logo_flickr=0x7f020057;
        public static final int logo_foursquare=0x7f020058;
        public static final int logo_googleplus=0x7f020059;
        public static final int logo_instagram=0x7f02005a;
        public static final int logo_instapaper=0x7f02005b;
        public static final int logo_kaixin=0x7f02005c;
        public static final int logo_kakaostory=0x7f02005d;
        public static final int logo_kakaotalk=0x7f02005e;
        public static final int logo_laiwang=0x7f02005f;
        public static final int logo_laiwangmoments=0x7f020060;
        public static final int logo_line=0x7f020061;
        public static final int logo_linkedin=0x7f020062;
        public static final int logo_mingdao=0x7f020063;
        public static final int logo_pinterest=0x7f020064;
        public static final int logo_pocket=0x7f020065;
        public static final int logo_qq=0x7f020066;
        public static final int logo_qzone=0x7f020067;
        public static final int logo_renren=0x7f020068;
        public static final int logo_shortmessage=0x7f020069;
        public static final int logo_sinaweibo=0x7f02006a;
        public static final int logo_sohusuishenkan=0x7f02006b;
        public static final int logo_tencentweibo=0x7f02006c;
        public static final int logo_tumblr=0x7f02006d;
        public static final int logo_twitter=0x7f02006e;
        public static final int logo_vkontakte=0x7f02006f;
        public static final int logo_wechat=0x7f020070;
        public static final int logo_wechatfavorite=0x7f020071;
        public static final int logo_wechatmoments=0x7f020072;
        public static final int logo_whatsapp=0x7f020073;
        public static final int logo_yixin=0x7f020074;
        public static final int logo_yixinmoments=0x7f020075;
        public static final int logo_youdao=0x7f020076;
        /**进入剧本配图背景**/
        public static final int main_tab_juben_background=0x7f020077;
        public static final int main_tab_kaka_bird_background=0x7f020078;
        public static final int main_tab_my_background=0x7f020079;
        public static final int main_tab_row_background=0x7f02007a;
        public static final int more_2x=0x7f02007b;
        public static final int msg_bg=0x7f02007c;
        public static final int msg_logo=0x7f02007d;
        public static final int msg_time_background=0x7f02007e;
        public static final int my_create_2x=0x7f02007f;
        public static final int my_photo_2x=0x7f020080;
        public static final int my_photobg_2x=0x7f020081;
        public static final int my_time_2x=0x7f020082;
        public static final int my_v_2x=0x7f020083;
        public static final int new_2x=0x7f020084;
        public static final int no_data=0x7f020085;
        public static final int no_photo=0x7f020086;
        public static final int ok=0x7f020087;
        public static final int order_details_pay=0x7f020088;
        public static final int order_dian=0x7f020089;
        public static final int order_number_background=0x7f02008a;
        public static final int order_pay_button_background=0x7f02008b;
        public static final int order_tab_left_background_default=0x7f02008c;
        public static final int order_tab_left_background_selected=0x7f02008d;
        public static final int order_tab_right_background_default=0x7f02008e;
        public static final int order_tab_right_background_selected=0x7f02008f;
        public static final int order_tabs_left_background=0x7f020090;
        public static final int order_tabs_right_background=0x7f020091;
        public static final int p_2x=0x7f020092;
        public static final int p_black_2x=0x7f020093;
        /**其他搭配支付</br>**/
        public static final int pay_other=0x7f020094;
        public static final int photos_2x=0x7f020095;
        public static final int pin=0x7f020096;
        public static final int ps_2x=0x7f020097;
        public static final int question_2x=0x7f020098;
        public static final int regist_captcha_button_clicked_background=0x7f020099;
        public static final int regist_captcha_button_default_background=0x7f02009a;
        public static final int right_2x=0x7f02009b;
        public static final int save_2x=0x7f02009c;
        public static final int selector_switch_slider=0x7f02009d;
        public static final int selector_switch_state=0x7f02009e;
        /**服务</br>**/
        public static final int service=0x7f02009f;
        public static final int share_demo_2x=0x7f0200a0;
        public static final int skyblue_actionbar_back_btn=0x7f0200a1;
        public static final int skyblue_actionbar_ok_btn=0x7f0200a2;
        public static final int skyblue_editpage_bg=0x7f0200a3;
        public static final int skyblue_editpage_close=0x7f0200a4;
        public static final int skyblue_editpage_divider=0x7f0200a5;
        public static final int skyblue_editpage_image_bg=0x7f0200a6;
        public static final int skyblue_editpage_image_remove=0x7f0200a7;
        public static final int skyblue_logo_baidutieba=0x7f0200a8;
        public static final int skyblue_logo_baidutieba_checked=0x7f0200a9;
        public static final int skyblue_logo_bluetooth=0x7f0200aa;
        public static final int skyblue_logo_bluetooth_checked=0x7f0200ab;
        public static final int skyblue_logo_douban=0x7f0200ac;
        public static final int skyblue_logo_douban_checked=0x7f0200ad;
        public static final int skyblue_logo_dropbox=0x7f0200ae;
        public static final int skyblue_logo_dropbox_checked=0x7f0200af;
        public static final int skyblue_logo_email=0x7f0200b0;
        public static final int skyblue_logo_email_checked=0x7f0200b1;
        public static final int skyblue_logo_evernote=0x7f0200b2;
        public static final int skyblue_logo_evernote_checked=0x7f0200b3;
        public static final int skyblue_logo_facebook=0x7f0200b4;
        public static final int skyblue_logo_facebook_checked=0x7f0200b5;
        public static final int skyblue_logo_facebookmessenger=0x7f0200b6;
        public static final int skyblue_logo_facebookmessenger_checked=0x7f0200b7;
        public static final int skyblue_logo_flickr=0x7f0200b8;
        public static final int skyblue_logo_flickr_checked=0x7f0200b9;
        public static final int skyblue_logo_foursquare=0x7f0200ba;
        public static final int skyblue_logo_foursquare_checked=0x7f0200bb;
        public static final int skyblue_logo_googleplus=0x7f0200bc;
        public static final int skyblue_logo_googleplus_checked=0x7f0200bd;
        public static final int skyblue_logo_instagram=0x7f0200be;
        public static final int skyblue_logo_instagram_checked=0x7f0200bf;
        public static final int skyblue_logo_instapaper=0x7f0200c0;
        public static final int skyblue_logo_instapaper_checked=0x7f0200c1;
        public static final int skyblue_logo_kaixin=0x7f0200c2;
        public static final int skyblue_logo_kaixin_checked=0x7f0200c3;
        public static final int skyblue_logo_kakaostory=0x7f0200c4;
        public static final int skyblue_logo_kakaostory_checked=0x7f0200c5;
        public static final int skyblue_logo_kakaotalk=0x7f0200c6;
        public static final int skyblue_logo_kakaotalk_checked=0x7f0200c7;
        public static final int skyblue_logo_laiwangmoments=0x7f0200c8;
        public static final int skyblue_logo_laiwangmoments_checked=0x7f0200c9;
        public static final int skyblue_logo_line=0x7f0200ca;
        public static final int skyblue_logo_line_checked=0x7f0200cb;
        public static final int skyblue_logo_linkedin=0x7f0200cc;
        public static final int skyblue_logo_linkedin_checked=0x7f0200cd;
        public static final int skyblue_logo_mingdao=0x7f0200ce;
        public static final int skyblue_logo_mingdao_checked=0x7f0200cf;
        public static final int skyblue_logo_neteasemicroblog=0x7f0200d0;
        public static final int skyblue_logo_neteasemicroblog_checked=0x7f0200d1;
        public static final int skyblue_logo_pinterest=0x7f0200d2;
        public static final int skyblue_logo_pinterest_checked=0x7f0200d3;
        public static final int skyblue_logo_pocket=0x7f0200d4;
        public static final int skyblue_logo_pocket_checked=0x7f0200d5;
        public static final int skyblue_logo_qq=0x7f0200d6;
        public static final int skyblue_logo_qq_checked=0x7f0200d7;
        public static final int skyblue_logo_qzone=0x7f0200d8;
        public static final int skyblue_logo_qzone_checked=0x7f0200d9;
        public static final int skyblue_logo_renren=0x7f0200da;
        public static final int skyblue_logo_renren_checked=0x7f0200db;
        public static final int skyblue_logo_shortmessage=0x7f0200dc;
        public static final int skyblue_logo_shortmessage_checked=0x7f0200dd;
        public static final int skyblue_logo_sinaweibo=0x7f0200de;
        public static final int skyblue_logo_sinaweibo_checked=0x7f0200df;
        public static final int skyblue_logo_sohumicroblog=0x7f0200e0;
        public static final int skyblue_logo_sohumicroblog_checked=0x7f0200e1;
        public static final int skyblue_logo_sohusuishenkan=0x7f0200e2;
        public static final int skyblue_logo_sohusuishenkan_checked=0x7f0200e3;
        public static final int skyblue_logo_tencentweibo=0x7f0200e4;
        public static final int skyblue_logo_tencentweibo_checked=0x7f0200e5;
        public static final int skyblue_logo_tumblr=0x7f0200e6;
        public static final int skyblue_logo_tumblr_checked=0x7f0200e7;
        public static final int skyblue_logo_twitter=0x7f0200e8;
        public static final int skyblue_logo_twitter_checked=0x7f0200e9;
        public static final int skyblue_logo_vkontakte=0x7f0200ea;
        public static final int skyblue_logo_vkontakte_checked=0x7f0200eb;
        public static final int skyblue_logo_wechat=0x7f0200ec;
        public static final int skyblue_logo_wechat_checked=0x7f0200ed;
        public static final int skyblue_logo_wechatfavorite=0x7f0200ee;
        public static final int skyblue_logo_wechatfavorite_checked=0x7f0200ef;
        public static final int skyblue_logo_wechatmoments=0x7f0200f0;
        public static final int skyblue_logo_wechatmoments_checked=0x7f0200f1;
        public static final int skyblue_logo_whatsapp=0x7f0200f2;
        public static final int skyblue_logo_whatsapp_checked=0x7f0200f3;
        public static final int skyblue_logo_yixin=0x7f0200f4;
        public static final int skyblue_logo_yixin_checked=0x7f0200f5;
        public static final int skyblue_logo_yixinmoments=0x7f0200f6;
        public static final int skyblue_logo_yixinmoments_checked=0x7f0200f7;
        public static final int skyblue_logo_youdao=0x7f0200f8;
        public static final int skyblue_logo_youdao_checked=0x7f0200f9;
        public static final int skyblue_platform_checked=0x7f0200fa;
        public static final int skyblue_platform_checked_disabled=0x7f0200fb;
        public static final int skyblue_platform_list_item=0x7f0200fc;
        public static final int skyblue_platform_list_item_selected=0x7f0200fd;
        public static final int skyblue_platform_list_selector=0x7f0200fe;
        public static final int ssdk_auth_title_back=0x7f0200ff;
        public static final int ssdk_back_arr=0x7f020100;
        public static final int ssdk_logo=0x7f020101;
        public static final int ssdk_oks_ptr_ptr=0x7f020102;
        public static final int ssdk_oks_shake_to_share_back=0x7f020103;
        public static final int ssdk_oks_yaoyiyao=0x7f020104;
        public static final int ssdk_title_div=0x7f020105;
        public static final int star_empty_2x=0x7f020106;
        public static final int star_full_2x=0x7f020107;
        public static final int starno_2x=0x7f020108;
        public static final int staryes_2x=0x7f020109;
        public static final int switch_frame=0x7f02010a;
        public static final int switch_slider_disable=0x7f02010b;
        public static final int switch_slider_normal=0x7f02010c;
        public static final int switch_state_disable=0x7f02010d;
        public static final int switch_state_mask=0x7f02010e;
        public static final int switch_state_normal=0x7f02010f;
        public static final int talk_2x=0x7f020110;
        public static final int test_sys_big_2x=0x7f020111;
        public static final int test_sys_smal_2x=0x7f020112;
        public static final int time_2x=0x7f020113;
        public static final int title_back=0x7f020114;
        public static final int title_shadow=0x7f020115;
        public static final int tixing_2x=0x7f020116;
        public static final int together=0x7f020117;
        public static final int user_2_2x=0x7f020118;
        /**剧本详情点赞，留言，收藏，分享背景</br>**/
        public static final int weiju_details_action_background=0x7f020119;
        /**剧本详情继续拍摄，参与竞拍背景</br>**/
        public static final int weiju_details_button_background=0x7f02011a;
        public static final int weiju_details_buy_background=0x7f02011b;
        public static final int weiju_tag_changdi=0x7f02011c;
        public static final int weiju_tag_daoju=0x7f02011d;
        public static final int weiju_tag_fuzhuang=0x7f02011e;
        public static final int weiju_tag_zaoxing=0x7f02011f;
        public static final int weiju_tag_zhuanchang=0x7f020120;
        public static final int wpay_2x=0x7f020121;
        public static final int wrong_2x=0x7f020122;
        public static final int xiangkuang_2x=0x7f020123;
        public static final int xuanchuance_2x=0x7f020124;
        public static final int z_2x=0x7f020125;
        public static final int zan_checkbox=0x7f020126;
    }
    public static final class id {
        public static final int Button_crop=0x7f09005c;
        public static final int CropImageView=0x7f09005b;
        public static final int CropOverlayView=0x7f090031;
        public static final int ImageView_image=0x7f090030;
        public static final int actionbarLayout=0x7f09010a;
        public static final int add_together_account_edit_text_id=0x7f090015;
        public static final int add_together_account_submit_button_id=0x7f090016;
        public static final int addr_address_add_button_id=0x7f09008c;
        public static final int addr_address_id=0x7f090090;
        public static final int addr_address_list_id=0x7f09008d;
        public static final int addr_edit_image_id=0x7f090091;
        public static final int addr_mobile_id=0x7f09008f;
        public static final int addr_name_id=0x7f09008e;
        public static final int atDescTextView=0x7f090116;
        public static final int atLayout=0x7f090111;
        public static final int atTextView=0x7f090115;
        public static final int backImageView=0x7f090119;
        public static final int both=0x7f090008;
        public static final int calendar_web_view_id=0x7f090021;
        public static final int cameraman_checkbox_id=0x7f0900c4;
        public static final int cameraman_comment_checkbox_list_root_id=0x7f090019;
        public static final int cameraman_comment_content_count_id=0x7f09001b;
        public static final int cameraman_comment_content_id=0x7f09001a;
        public static final int cameraman_comment_score_id=0x7f090018;
        public static final int cameraman_comment_star_list_root_id=0x7f090017;
        public static final int cameraman_comment_submit_id=0x7f09001c;
        public static final int cameraman_icon_id=0x7f0900c3;
        public static final int cameraman_self_works_item_image_id=0x7f09001d;
        public static final int cameraman_self_works_list_1_id=0x7f09001e;
        public static final int cameraman_self_works_list_2_id=0x7f09001f;
        public static final int cameraman_self_works_list_3_id=0x7f090020;
        public static final int cameraman_user_name_id=0x7f0900c5;
        public static final int checkedImageView=0x7f09011e;
        public static final int closeImageView=0x7f09010e;
        public static final int comment_content_edit_text_id=0x7f090024;
        public static final int comment_content_form_root_id=0x7f090022;
        public static final int comment_content_id=0x7f090023;
        public static final int comment_submit_button_id=0x7f090025;
        public static final int comment_time_id=0x7f090029;
        public static final int comment_title_id=0x7f090028;
        public static final int comment_user_icon_id=0x7f090027;
        public static final int comment_user_icon_parent_id=0x7f090026;
        public static final int common_pull_refresh_scrollview=0x7f09002a;
        public static final int common_pull_refresh_scrollview_no_data_root_id=0x7f09005f;
        public static final int common_pull_refresh_scrollview_no_data_title_id=0x7f090060;
        public static final int common_pull_refresh_scrollview_root=0x7f09002b;
        public static final int common_web_view=0x7f09002c;
        public static final int contact_us_content_id=0x7f09002f;
        public static final int contact_us_list_root_id=0x7f09002d;
        public static final int contact_us_title_id=0x7f09002e;
        public static final int croppedImageView=0x7f09005d;
        public static final int croppedImageView_2=0x7f09005e;
        public static final int detail_last_bottom_view_id=0x7f09007c;
        public static final int detail_scroll_view_root_id=0x7f09006e;
        public static final int detail_service_description_id=0x7f090033;
        public static final int detail_service_image_id=0x7f090032;
        public static final int detail_service_list_1_root_id=0x7f090077;
        public static final int detail_service_list_2_root_id=0x7f090078;
        public static final int detail_service_list_3_root_id=0x7f090079;
        public static final int detail_service_list_4_root_id=0x7f09007a;
        public static final int detail_service_root_id=0x7f090076;
        public static final int details_bottom_float_id=0x7f090034;
        public static final int details_suspend_layout_id=0x7f090143;
        public static final int disabled=0x7f090009;
        public static final int divider=0x7f09010f;
        public static final int drop_down_list_footer_button=0x7f090046;
        public static final int drop_down_list_footer_progress_bar=0x7f090045;
        public static final int drop_down_list_header_default_text=0x7f09004a;
        public static final int drop_down_list_header_default_text_layout=0x7f090048;
        public static final int drop_down_list_header_image=0x7f090049;
        public static final int drop_down_list_header_progress_bar=0x7f090047;
        public static final int drop_down_list_header_second_text=0x7f09004b;
        public static final int expand_collapse=0x7f090001;
        public static final int expand_text_view=0x7f09004c;
        public static final int expandable_text=0x7f090000;
        public static final int fl_inner=0x7f0900fa;
        public static final int flip=0x7f09000f;
        public static final int forget_password_button_id=0x7f090083;
        public static final int gallery_viewer_pager_id=0x7f090054;
        public static final int go_buy_addr_address_id=0x7f090058;
        public static final int go_buy_addr_name_and_mobile_id=0x7f090057;
        public static final int go_buy_cameraman_list_root_id=0x7f090055;
        public static final int go_buy_date_id=0x7f090056;
        public static final int go_buy_submit_order_button_id=0x7f090059;
        public static final int gridView=0x7f09011b;
        public static final int gridview=0x7f090002;
        public static final int guide_angle_id=0x7f09015a;
        public static final int guide_compose_id=0x7f090159;
        public static final int guide_memo_id=0x7f09015b;
        public static final int guide_scene_id=0x7f090157;
        public static final int guide_style_id=0x7f090158;
        public static final int hScrollView=0x7f090113;
        public static final int header_tab_finished_order_button_id=0x7f0900bf;
        public static final int header_tab_not_finish_order_button_id=0x7f0900be;
        public static final int imageRemoveBtn=0x7f090118;
        public static final int imageView=0x7f090117;
        public static final int imagesLinearLayout=0x7f090114;
        public static final int kaka_bird_list_row_combo_image_id=0x7f090061;
        public static final int kaka_bird_list_row_combo_price_id=0x7f090062;
        public static final int kaka_bird_list_row_combo_title_id=0x7f09006a;
        public static final int kaka_bird_list_row_share_button_id=0x7f090068;
        public static final int kaka_bird_list_row_share_text_id=0x7f090069;
        public static final int kaka_bird_list_row_talk_button_id=0x7f090066;
        public static final int kaka_bird_list_row_talk_text_id=0x7f090067;
        public static final int kaka_bird_list_row_zan_button_id=0x7f090063;
        public static final int kaka_bird_list_row_zan_image_id=0x7f090064;
        public static final int kaka_bird_list_row_zan_text_id=0x7f090065;
        public static final int kaka_details_actions_root_id=0x7f090036;
        public static final int kaka_details_collection_button_id=0x7f09003e;
        public static final int kaka_details_collection_number_id=0x7f09003f;
        public static final int kaka_details_comment_button_id=0x7f090040;
        public static final int kaka_details_comment_number_id=0x7f090041;
        public static final int kaka_details_date_1_id=0x7f090072;
        public static final int kaka_details_finished_product_list_root_id=0x7f09007b;
        public static final int kaka_details_go_buy_button_id=0x7f090044;
        public static final int kaka_details_image_and_text_id=0x7f090073;
        public static final int kaka_details_image_and_text_list_row_image_id=0x7f09006b;
        public static final int kaka_details_image_and_text_list_row_text_id=0x7f09006c;
        public static final int kaka_details_like_button_id=0x7f09003b;
        public static final int kaka_details_like_image_id=0x7f09003c;
        public static final int kaka_details_like_number_id=0x7f09003d;
        public static final int kaka_details_other_info_id=0x7f090074;
        public static final int kaka_details_price_1_id=0x7f090071;
        public static final int kaka_details_price_root_id=0x7f090070;
        public static final int kaka_details_scroll_id=0x7f09006d;
        public static final int kaka_details_share_button_id=0x7f090042;
        public static final int kaka_details_share_number_id=0x7f090043;
        public static final int kaka_details_title_1_id=0x7f09006f;
        public static final int kaka_details_to_top_id=0x7f090035;
        public static final int kaka_details_worder_name_id=0x7f09007f;
        public static final int kaka_details_worder_row_id=0x7f09007d;
        public static final int kaka_details_worker_description_id=0x7f090080;
        public static final int kaka_details_worker_icon_id=0x7f09007e;
        public static final int kaka_details_worker_list_root_1_id=0x7f090075;
        public static final int login_user_name=0x7f090081;
        public static final int login_user_password=0x7f090082;
        public static final int logoImageView=0x7f09011c;
        public static final int mainRelLayout=0x7f09010b;
        public static final int main_frame=0x7f090014;
        public static final int main_tab_welvono=0x7f090013;
        public static final int main_tabs=0x7f090012;
        public static final int manualOnly=0x7f09000a;
        public static final int msg_content_id=0x7f090087;
        public static final int msg_time_id=0x7f090086;
        public static final int my_addr_address_id=0x7f09008a;
        public static final int my_addr_delete_button_id=0x7f09008b;
        public static final int my_addr_mobile_id=0x7f090089;
        public static final int my_addr_name_id=0x7f090088;
        public static final int my_cameraman_calendar_button_id=0x7f0900af;
        public static final int my_cameraman_now_month_id=0x7f09009c;
        public static final int my_cameraman_order_button_id=0x7f0900ae;
        public static final int my_cameraman_row_id=0x7f0900ad;
        public static final int my_cameraman_wallet_detail_button_id=0x7f09009f;
        public static final int my_cameraman_wallet_detail_date_id=0x7f090093;
        public static final int my_cameraman_wallet_detail_date_less_id=0x7f090092;
        public static final int my_cameraman_wallet_detail_date_more_id=0x7f090094;
        public static final int my_cameraman_wallet_detail_income_count_id=0x7f090095;
        public static final int my_cameraman_wallet_detail_row_date_time_id=0x7f090097;
        public static final int my_cameraman_wallet_detail_row_money_id=0x7f090099;
        public static final int my_cameraman_wallet_detail_row_out_trade_no_id=0x7f090098;
        public static final int my_cameraman_wallet_detail_withdraw_count_id=0x7f090096;
        public static final int my_cameraman_wallet_go_withdraw_button_id=0x7f0900a0;
        public static final int my_cameraman_wallet_history_money_id=0x7f09009b;
        public static final int my_cameraman_wallet_now_money_id=0x7f09009a;
        public static final int my_cameraman_wallet_now_month_count_income_id=0x7f09009d;
        public static final int my_cameraman_wallet_now_month_count_withdraw_id=0x7f09009e;
        public static final int my_cameraman_withdraw_bank_card_id=0x7f0900a2;
        public static final int my_cameraman_withdraw_button_id=0x7f0900a5;
        public static final int my_cameraman_withdraw_money_id=0x7f0900a3;
        public static final int my_cameraman_withdraw_password_id=0x7f0900a4;
        public static final int my_cameraman_withdraw_username_id=0x7f0900a1;
        public static final int my_collection_button_id=0x7f0900ac;
        public static final int my_contact_customer_service_button_id=0x7f0900b3;
        public static final int my_logout_button_id=0x7f0900b5;
        public static final int my_logout_margin_id=0x7f0900b4;
        public static final int my_main_button_id=0x7f0900aa;
        public static final int my_order_button_id=0x7f0900ab;
        public static final int my_order_out_trade_no_id=0x7f0900b9;
        public static final int my_order_product_name_id=0x7f0900bb;
        public static final int my_order_product_price_id=0x7f0900ba;
        public static final int my_order_state_id=0x7f0900bd;
        public static final int my_order_time_id=0x7f0900bc;
        public static final int my_order_user_icon_id=0x7f0900b7;
        public static final int my_order_user_icon_parent_id=0x7f0900b6;
        public static final int my_order_user_name_id=0x7f0900b8;
        public static final int my_self_msg_button_id=0x7f0900b2;
        public static final int my_system_msg_button_id=0x7f0900b1;
        public static final int my_user_body_id=0x7f0900a6;
        public static final int my_user_icon_id=0x7f0900a8;
        public static final int my_user_icon_parent_id=0x7f0900a7;
        public static final int my_user_info_button_id=0x7f0900b0;
        public static final int my_user_name_id=0x7f0900a9;
        public static final int mylayout=0x7f09005a;
        public static final int nameTextView=0x7f09011d;
        public static final int off=0x7f090005;
        public static final int okImageView=0x7f09011a;
        public static final int on=0x7f090006;
        public static final int onTouch=0x7f090007;
        public static final int online_feedback_content_count_id=0x7f0900c1;
        public static final int online_feedback_content_id=0x7f0900c0;
        public static final int online_feedback_submit_id=0x7f0900c2;
        public static final int order_detail_finish_title_2_id=0x7f0900d4;
        public static final int order_detail_finish_title_3_id=0x7f0900d7;
        public static final int order_detail_finish_title_4_id=0x7f0900d9;
        public static final int order_detail_finish_title_5_id=0x7f0900db;
        public static final int order_detail_finish_title_6_id=0x7f0900de;
        public static final int order_details_bill_money_id=0x7f0900ce;
        public static final int order_details_call_phone_root_id=0x7f0900cf;
        public static final int order_details_cameraman_confirm_finish_button_id=0x7f0900d5;
        public static final int order_details_contact_name_id=0x7f0900cb;
        public static final int order_details_contact_title_id=0x7f0900d0;
        public static final int order_details_create_at_id=0x7f0900c7;
        public static final int order_details_finish_image_1_id=0x7f0900d2;
        public static final int order_details_finish_image_2_id=0x7f0900d3;
        public static final int order_details_finish_image_3_id=0x7f0900d6;
        public static final int order_details_finish_image_4_id=0x7f0900d8;
        public static final int order_details_finish_image_5_id=0x7f0900da;
        public static final int order_details_finish_image_6_id=0x7f0900dd;
        public static final int order_details_finish_title_description_2_id=0x7f0900dc;
        public static final int order_details_go_cameraman_main_image_id=0x7f0900cc;
        public static final int order_details_out_trade_no_id=0x7f0900c6;
        public static final int order_details_pay_other_image_id=0x7f0900d1;
        public static final int order_details_product_name_id=0x7f0900c8;
        public static final int order_details_product_price_id=0x7f0900cd;
        public static final int order_details_user_name_root_id=0x7f0900ca;
        public static final int order_details_user_type_title_id=0x7f0900c9;
        public static final int order_pay_change_money_type_root_id=0x7f0900e2;
        public static final int order_pay_handsel_text_id=0x7f0900e8;
        public static final int order_pay_money_type_1_checkbox_id=0x7f0900e5;
        public static final int order_pay_money_type_1_money_id=0x7f0900e4;
        public static final int order_pay_money_type_1_row_id=0x7f0900e3;
        public static final int order_pay_money_type_2_checkbox_id=0x7f0900e9;
        public static final int order_pay_money_type_2_money_id=0x7f0900e7;
        public static final int order_pay_money_type_2_row_id=0x7f0900e6;
        public static final int order_pay_order_number_id=0x7f0900df;
        public static final int order_pay_product_name_id=0x7f0900e0;
        public static final int order_pay_product_price_id=0x7f0900e1;
        public static final int order_pay_submit_bill_button_id=0x7f0900ec;
        public static final int order_pay_type_1_checkbox_id=0x7f0900ea;
        public static final int order_pay_type_2_checkbox_id=0x7f0900eb;
        public static final int photographer_details_root=0x7f0900f1;
        public static final int photographer_main_user_comment_id=0x7f0900f4;
        public static final int photographer_main_user_grade_id=0x7f0900ef;
        public static final int photographer_main_user_icon_id=0x7f0900ed;
        public static final int photographer_main_user_kaka_works_id=0x7f0900f2;
        public static final int photographer_main_user_self_works_id=0x7f0900f3;
        public static final int photographer_main_user_star_list_root_id=0x7f0900ee;
        public static final int photographer_main_user_trade_count_id=0x7f0900f0;
        public static final int project_actions_root_id=0x7f090037;
        public static final int public_header=0x7f090011;
        public static final int public_header_back_up_button=0x7f0900f5;
        public static final int public_header_city=0x7f0900f6;
        public static final int public_header_my_order_tabs_root_id=0x7f0900f9;
        public static final int public_header_right_button_text_view=0x7f0900f8;
        public static final int public_header_title_text_view=0x7f0900f7;
        public static final int pullDownFromTop=0x7f09000b;
        public static final int pullFromEnd=0x7f09000c;
        public static final int pullFromStart=0x7f09000d;
        public static final int pullUpFromBottom=0x7f09000e;
        public static final int pull_to_refresh_image=0x7f0900fb;
        public static final int pull_to_refresh_progress=0x7f0900fc;
        public static final int pull_to_refresh_sub_text=0x7f0900fe;
        public static final int pull_to_refresh_text=0x7f0900fd;
        public static final int regist_captcha=0x7f09004e;
        public static final int regist_captcha_root=0x7f090106;
        public static final int regist_password_again=0x7f090051;
        public static final int regist_password_first=0x7f090050;
        public static final int regist_password_state=0x7f090052;
        public static final int regist_user_name=0x7f09004d;
        public static final int register_user_server_agreement_checkbox_id=0x7f090107;
        public static final int rotate=0x7f090010;
        public static final int scrollview=0x7f090004;
        public static final int send_sms_button=0x7f09004f;
        public static final int submit_register=0x7f090053;
        public static final int textCounterTextView=0x7f090112;
        public static final int textEditText=0x7f090110;
        public static final int titleEditText=0x7f09010d;
        public static final int titleLayout=0x7f09010c;
        public static final int user_add_together_button_id=0x7f090038;
        public static final int user_add_together_number_id=0x7f09003a;
        public static final int user_icon_edit_select_camera_id=0x7f090108;
        public static final int user_icon_edit_select_photo_id=0x7f090109;
        public static final int user_info_bank_card_row_id=0x7f090128;
        public static final int user_info_bank_card_value_id=0x7f090129;
        public static final int user_info_bank_name_row_id=0x7f09012a;
        public static final int user_info_bank_name_value_id=0x7f09012b;
        public static final int user_info_confirm_purse_password_row_id=0x7f090104;
        public static final int user_info_confirm_purse_password_value_id=0x7f090105;
        public static final int user_info_new_purse_password_row_id=0x7f090102;
        public static final int user_info_new_purse_password_value_id=0x7f090103;
        public static final int user_info_nick_name_row_id=0x7f090122;
        public static final int user_info_nick_name_value_id=0x7f090123;
        public static final int user_info_old_purse_password_row_id=0x7f0900ff;
        public static final int user_info_old_purse_password_title_id=0x7f090100;
        public static final int user_info_old_purse_password_value_id=0x7f090101;
        public static final int user_info_purse_password_id=0x7f09012c;
        public static final int user_info_purse_password_title_id=0x7f09012d;
        public static final int user_info_sex_nan_value_id=0x7f090126;
        public static final int user_info_sex_nu_value_id=0x7f090127;
        public static final int user_info_sex_row_id=0x7f090124;
        public static final int user_info_sex_value_id=0x7f090125;
        public static final int user_info_sign_content_count_id=0x7f09012f;
        public static final int user_info_sign_content_id=0x7f09012e;
        public static final int user_info_submit_id=0x7f090130;
        public static final int user_info_user_name_row_id=0x7f09011f;
        public static final int user_info_user_name_title_id=0x7f090120;
        public static final int user_info_user_name_value_id=0x7f090121;
        public static final int user_login_button=0x7f090084;
        public static final int user_phone_album_add_together_button_id=0x7f090132;
        public static final int user_phone_album_setting_allow_comment_switch_button_id=0x7f090139;
        public static final int user_phone_album_setting_allow_zan_switch_button_id=0x7f090138;
        public static final int user_phone_album_setting_allow_zhuanfa_switch_button_id=0x7f09013a;
        public static final int user_phone_album_setting_together_user_list_row_user_name_id=0x7f090131;
        public static final int user_phone_album_together_list_root_id=0x7f090133;
        public static final int user_register_button=0x7f090085;
        public static final int user_together_image_id=0x7f090039;
        public static final int user_together_list_1_id=0x7f090134;
        public static final int user_together_list_2_id=0x7f090135;
        public static final int user_together_list_3_id=0x7f090136;
        public static final int user_together_list_4_id=0x7f090137;
        public static final int webview=0x7f090003;
        public static final int weiju_details_bianju_id=0x7f09013d;
        public static final int weiju_details_cameraman_guide_button_id=0x7f090150;
        public static final int weiju_details_description_id=0x7f090140;
        public static final int weiju_details_preperation_before_photo_graphy_button_id=0x7f090141;
        public static final int weiju_details_price_text_view_id=0x7f09013f;
        public static final int weiju_details_ready_place_address_id=0x7f090148;
        public static final int weiju_details_ready_place_list_root_id=0x7f09015c;
        public static final int weiju_details_ready_place_list_row_root_id=0x7f090145;
        public static final int weiju_details_ready_place_name_id=0x7f090147;
        public static final int weiju_details_ready_place_title_id=0x7f090144;
        public static final int weiju_details_ready_role_clothes_info_id=0x7f090149;
        public static final int weiju_details_ready_role_clothes_list_root_id=0x7f09014b;
        public static final int weiju_details_ready_role_modeling_id=0x7f09014d;
        public static final int weiju_details_ready_role_modeling_list_root_id=0x7f09014c;
        public static final int weiju_details_ready_role_name_id=0x7f09014a;
        public static final int weiju_details_ready_roles_list_root_id=0x7f09015d;
        public static final int weiju_details_ready_tools_id=0x7f090146;
        public static final int weiju_details_section_description_id=0x7f09014e;
        public static final int weiju_details_section_list_root_id=0x7f090142;
        public static final int weiju_details_section_name_id=0x7f09014f;
        public static final int weiju_details_tag_list_root_id=0x7f09013e;
        public static final int weiju_details_tag_list_row_text_view_id=0x7f090151;
        public static final int weiju_details_title_id=0x7f09013c;
        public static final int weiju_details_top_image_id=0x7f09013b;
        public static final int weiju_list_row_description_id=0x7f090156;
        public static final int weiju_list_row_image_id=0x7f090152;
        public static final int weiju_list_row_title_id=0x7f090153;
        public static final int weiju_list_row_zan_checkbox_id=0x7f090155;
        public static final int weiju_list_row_zan_number_id=0x7f090154;
        public static final int weiju_who_buy_image_id=0x7f09015e;
        public static final int weiju_who_buy_user_icon_id=0x7f090160;
        public static final int weiju_who_buy_user_icon_parent_id=0x7f09015f;
        public static final int weiju_who_buy_user_nick_name_id=0x7f090161;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int add_together_alert_dialog_layout=0x7f030001;
        public static final int bootstrap_layout=0x7f030002;
        public static final int cameraman_comment_layout=0x7f030003;
        public static final int cameraman_kaka_works_layout=0x7f030004;
        public static final int cameraman_self_works_item_layout=0x7f030005;
        public static final int cameraman_self_works_layout=0x7f030006;
        public static final int change_calendar_layout=0x7f030007;
        public static final int comment_layout=0x7f030008;
        public static final int comment_row_layout=0x7f030009;
        /**公共的下拉刷新控件**/
        public static final int common_pull_refresh_scrollview_layout=0x7f03000a;
        public static final int common_web_view_layout=0x7f03000b;
        public static final int contact_us_layout=0x7f03000c;
        public static final int contact_us_list_row_layout=0x7f03000d;
        public static final int crop_image_view=0x7f03000e;
        public static final int default_user_main_layout=0x7f03000f;
        public static final int detail_service_list_row_layout=0x7f030010;
        public static final int details_suspend_layout=0x7f030011;
        public static final int drop_down_list_footer=0x7f030012;
        public static final int drop_down_list_header=0x7f030013;
        public static final int expandable_text_view_layout=0x7f030014;
        public static final int favorite_layout=0x7f030015;
        public static final int forget_password_layout=0x7f030016;
        public static final int gallery_file_main=0x7f030017;
        public static final int gallery_url_layout=0x7f030018;
        public static final int go_buy_layout=0x7f030019;
        public static final int icon_cropper_layout=0x7f03001a;
        public static final int kaka_bird_fragment_layout=0x7f03001b;
        public static final int kaka_bird_list_row_layout=0x7f03001c;
        public static final int kaka_details_image_and_text_list_row_layout=0x7f03001d;
        public static final int kaka_details_layout=0x7f03001e;
        public static final int kaka_details_worker_list_row_1=0x7f03001f;
        public static final int kaka_details_worker_list_row_2=0x7f030020;
        public static final int login_layout=0x7f030021;
        public static final int main=0x7f030022;
        public static final int msg_layout=0x7f030023;
        public static final int msg_list_row_layout=0x7f030024;
        public static final int my_address_edit_layout=0x7f030025;
        public static final int my_address_list_layout=0x7f030026;
        public static final int my_address_list_row_layout=0x7f030027;
        public static final int my_calendar_layout=0x7f030028;
        public static final int my_cameraman_wallet_detail_layout=0x7f030029;
        public static final int my_cameraman_wallet_detail_list_row_layout=0x7f03002a;
        public static final int my_cameraman_wallet_layout=0x7f03002b;
        public static final int my_cameraman_withdraw_layout=0x7f03002c;
        public static final int my_fragment_layout=0x7f03002d;
        public static final int my_invite_friends_layout=0x7f03002e;
        public static final int my_order_layout=0x7f03002f;
        public static final int my_order_list_row_layout=0x7f030030;
        public static final int my_order_tabs_layout=0x7f030031;
        public static final int need_this_for_maven=0x7f030032;
        public static final int online_feedback_layout=0x7f030033;
        public static final int order_cameraman_list_row_layout=0x7f030034;
        public static final int order_details_layout=0x7f030035;
        public static final int order_pay_layout=0x7f030036;
        public static final int order_radio_list_row_layout=0x7f030037;
        public static final int photographer_main_layout=0x7f030038;
        public static final int photographer_production_layout=0x7f030039;
        public static final int public_header_layout=0x7f03003a;
        public static final int pull_to_refresh_header_horizontal=0x7f03003b;
        public static final int pull_to_refresh_header_vertical=0x7f03003c;
        public static final int purse_password_layout=0x7f03003d;
        public static final int register_layout=0x7f03003e;
        public static final int select_edit_user_icon_layout=0x7f03003f;
        public static final int skyblue_editpage=0x7f030040;
        public static final int skyblue_editpage_at_layout=0x7f030041;
        public static final int skyblue_editpage_inc_image_layout=0x7f030042;
        public static final int skyblue_share_actionbar=0x7f030043;
        public static final int skyblue_share_platform_list=0x7f030044;
        public static final int skyblue_share_platform_list_item=0x7f030045;
        public static final int user_info_layout=0x7f030046;
        public static final int user_phone_album_setting_together_user_list_row=0x7f030047;
        public static final int user_phone_album_setting_together_user_list_row_add_button=0x7f030048;
        public static final int user_photo_album_setting_layout=0x7f030049;
        public static final int weiju_details_layout=0x7f03004a;
        public static final int weiju_details_ready_place_list_row_layout=0x7f03004b;
        public static final int weiju_details_ready_place_list_row_place_layout=0x7f03004c;
        public static final int weiju_details_ready_role_clothes_list_row_layout=0x7f03004d;
        public static final int weiju_details_ready_role_list_row_layout=0x7f03004e;
        public static final int weiju_details_ready_role_modeling_list_row_layout=0x7f03004f;
        public static final int weiju_details_section_list_row_layout=0x7f030050;
        public static final int weiju_details_tag_layout=0x7f030051;
        public static final int weiju_fragment_layout=0x7f030052;
        public static final int weiju_list_row_layout=0x7f030053;
        public static final int weiju_photography_guide_layout=0x7f030054;
        public static final int weiju_preperation_before_photography_layout=0x7f030055;
        public static final int weiju_who_buy_layout=0x7f030056;
        public static final int weiju_who_buy_list_row_layout=0x7f030057;
        public static final int wx_pay_result=0x7f030058;
    }
    public static final class string {
        public static final int account_is_null=0x7f07002b;
        public static final int app_back=0x7f0700c5;
        public static final int app_cancel=0x7f0700c7;
        public static final int app_continue=0x7f0700c8;
        public static final int app_delete=0x7f0700cd;
        public static final int app_edit=0x7f0700d2;
        public static final int app_find=0x7f0700d1;
        public static final int app_finish=0x7f0700d0;
        public static final int app_name=0x7f070000;
        public static final int app_nextstep=0x7f0700ce;
        public static final int app_ok=0x7f0700c6;
        public static final int app_prevstep=0x7f0700cf;
        public static final int app_save=0x7f0700cc;
        public static final int app_send=0x7f0700ca;
        public static final int app_set=0x7f0700cb;
        public static final int app_share=0x7f0700e7;
        public static final int app_tip=0x7f0700c9;
        public static final int applet_seccode_fail_tip=0x7f0700d6;
        public static final int applet_seccode_tip=0x7f0700d5;
        public static final int applet_secimg_change=0x7f0700d4;
        public static final int applet_secimg_title=0x7f0700d3;
        public static final int baidutieba=0x7f070073;
        public static final int baidutieba_client_inavailable=0x7f070045;
        public static final int bc_pay=0x7f070127;
        public static final int bc_pay_goto_wx=0x7f070129;
        public static final int bc_pay_wx_title=0x7f070128;
        public static final int bluetooth=0x7f070069;
        public static final int cameraman_kaka_worker=0x7f070093;
        public static final int cameraman_self_worker=0x7f070094;
        public static final int cancel=0x7f070010;
        public static final int captcha_is_null=0x7f070027;
        public static final int captcha_length_error=0x7f070028;
        public static final int check_pay=0x7f07011a;
        public static final int check_timeline_supported=0x7f0700ee;
        public static final int comment_content_is_empty_error=0x7f0700b9;
        public static final int comment_content_save_fail=0x7f0700ba;
        public static final int comment_content_save_success=0x7f0700bb;
        public static final int comment_title=0x7f070086;
        public static final int confirm_password_is_null=0x7f07002a;
        public static final int contact_us_title=0x7f070095;
        public static final int customize=0x7f0700b6;
        public static final int default_user_main_title=0x7f070099;
        public static final int douban=0x7f070056;
        public static final int drop_down_list_footer_default_text=0x7f07000b;
        public static final int drop_down_list_footer_loading_text=0x7f07000c;
        public static final int drop_down_list_footer_no_more_text=0x7f07000d;
        public static final int drop_down_list_header_default_text=0x7f070007;
        public static final int drop_down_list_header_loading_text=0x7f07000a;
        public static final int drop_down_list_header_pull_text=0x7f070008;
        public static final int drop_down_list_header_release_text=0x7f070009;
        public static final int dropbox=0x7f070060;
        public static final int email=0x7f070051;
        public static final int enter=0x7f0700e8;
        public static final int entered_passwords_differ=0x7f07002f;
        public static final int errcode_cancel=0x7f0700f7;
        public static final int errcode_deny=0x7f0700f8;
        public static final int errcode_success=0x7f0700f6;
        public static final int errcode_unknown=0x7f0700f9;
        public static final int evernote=0x7f070058;
        public static final int facebook=0x7f07004d;
        public static final int facebookmessenger=0x7f070072;
        public static final int favorite_title=0x7f070098;
        public static final int finish=0x7f070011;
        public static final int flickr=0x7f07005e;
        public static final int fmt_afternoon=0x7f0700e2;
        public static final int fmt_date=0x7f0700d8;
        public static final int fmt_datetime=0x7f0700da;
        public static final int fmt_dawn=0x7f0700df;
        public static final int fmt_evening=0x7f0700e3;
        public static final int fmt_iap_err=0x7f0700e5;
        public static final int fmt_in60min=0x7f0700dd;
        public static final int fmt_justnow=0x7f0700de;
        public static final int fmt_longdate=0x7f0700d9;
        public static final int fmt_longtime=0x7f0700dc;
        public static final int fmt_morning=0x7f0700e0;
        public static final int fmt_noon=0x7f0700e1;
        public static final int fmt_patime=0x7f0700db;
        public static final int fmt_pre_yesterday=0x7f0700e4;
        public static final int forget_password_reset_password_success=0x7f0700af;
        public static final int forget_password_send_sms_fail=0x7f0700ae;
        public static final int forget_password_send_sms_success=0x7f0700ad;
        public static final int forget_password_title=0x7f070084;
        public static final int forget_passwrod_reset_password_fail=0x7f0700b0;
        public static final int format_captcha_error=0x7f07002d;
        public static final int format_check_result_error_title=0x7f070021;
        public static final int format_password_error=0x7f07002e;
        public static final int format_phone_error=0x7f07002c;
        public static final int foursquare=0x7f07005b;
        public static final int get_access_token_fail=0x7f070120;
        public static final int get_access_token_succ=0x7f07011f;
        public static final int get_from_wx_title=0x7f0700f0;
        public static final int get_prepayid_fail=0x7f070124;
        public static final int get_prepayid_succ=0x7f070123;
        public static final int get_token_from_weixin=0x7f070114;
        public static final int getting_access_token=0x7f07011e;
        public static final int getting_prepayid=0x7f070121;
        public static final int go_buy_title=0x7f070087;
        public static final int google_plus_client_inavailable=0x7f07003c;
        public static final int googleplus=0x7f07005a;
        public static final int goto_fav=0x7f0700ec;
        public static final int goto_pay=0x7f0700eb;
        public static final int goto_send=0x7f0700ea;
        public static final int hello=0x7f0700e6;
        public static final int http_request_error_title=0x7f070023;
        public static final int http_request_fail_error=0x7f070030;
        public static final int http_result_code_success=0x7f070031;
        public static final int icon_cropper_title=0x7f070090;
        public static final int image_content=0x7f07000e;
        public static final int input_openid=0x7f0700fb;
        public static final int input_package_value=0x7f07011c;
        public static final int input_reqkey=0x7f07011b;
        public static final int input_scope=0x7f0700fc;
        public static final int input_sign=0x7f07011d;
        public static final int instagram=0x7f070062;
        public static final int instagram_client_inavailable=0x7f07003f;
        public static final int instapager_email_or_password_incorrect=0x7f070071;
        public static final int instapager_login_html=0x7f07000f;
        public static final int instapaper=0x7f07006c;
        public static final int instapaper_email=0x7f07006d;
        public static final int instapaper_login=0x7f07006f;
        public static final int instapaper_logining=0x7f070070;
        public static final int instapaper_pwd=0x7f07006e;
        public static final int invoke_ip=0x7f0700f4;
        public static final int is_null_check_result_title=0x7f070022;
        public static final int is_timeline=0x7f0700ff;
        public static final int kaixin=0x7f070050;
        public static final int kakaostory=0x7f070067;
        public static final int kakaostory_client_inavailable=0x7f070043;
        public static final int kakaotalk=0x7f070066;
        public static final int kakaotalk_client_inavailable=0x7f070042;
        public static final int laiwang=0x7f070074;
        public static final int laiwang_client_inavailable=0x7f070046;
        public static final int laiwangmoments=0x7f070075;
        public static final int launch_from_wx=0x7f0700fa;
        public static final int launch_wx=0x7f0700ed;
        public static final int line=0x7f070068;
        public static final int line_client_inavailable=0x7f070041;
        public static final int linkedin=0x7f070059;
        public static final int list_friends=0x7f070019;
        public static final int login_fail_title=0x7f070024;
        public static final int login_title=0x7f070081;
        public static final int main_tab_kaka_bird_title=0x7f07007e;
        public static final int main_tab_my_title=0x7f070080;
        public static final int main_tab_weiju_title=0x7f07007f;
        public static final int mingdao=0x7f070065;
        public static final int mingdao_share_content=0x7f070079;
        public static final int more_than_one_account_error=0x7f0700b5;
        public static final int multi_share=0x7f070015;
        public static final int my_addr_address_is_empty_error=0x7f0700bf;
        public static final int my_addr_mobile_is_empty_error=0x7f0700be;
        public static final int my_addr_name_is_empty_error=0x7f0700bd;
        public static final int my_address_add_title=0x7f07008a;
        public static final int my_address_edit_title=0x7f07008b;
        public static final int my_address_title=0x7f070089;
        public static final int my_auction_calendar_title=0x7f070083;
        public static final int my_cameraman_wallet_detail_title=0x7f07008e;
        public static final int my_cameraman_wallet_title=0x7f07008d;
        public static final int my_cameraman_withdraw_bank_card_is_empty_error=0x7f0700c0;
        public static final int my_cameraman_withdraw_money_error=0x7f0700c3;
        public static final int my_cameraman_withdraw_money_is_empty_error=0x7f0700c1;
        public static final int my_cameraman_withdraw_password_error=0x7f0700c4;
        public static final int my_cameraman_withdraw_password_is_empty_error=0x7f0700c2;
        public static final int my_cameraman_withdraw_title=0x7f07008f;
        public static final int my_invite_friends_title=0x7f0700a1;
        public static final int neteasemicroblog=0x7f070055;
        public static final int online_feedback_title=0x7f07009a;
        public static final int order_details_title=0x7f07008c;
        public static final int order_pay_title=0x7f070088;
        public static final int page_info=0x7f070033;
        public static final int password_empty_error=0x7f0700b3;
        public static final int password_is_null=0x7f070029;
        public static final int pay__pre_by_wxap=0x7f070118;
        public static final int pay_by_wx_title=0x7f0700f2;
        public static final int pay_by_wxap=0x7f070119;
        public static final int pay_result_callback_msg=0x7f070126;
        public static final int pay_result_tip=0x7f070125;
        public static final int paying=0x7f070122;
        public static final int phone_is_null=0x7f070026;
        public static final int photographer_main_title=0x7f070085;
        public static final int pinterest=0x7f07005d;
        public static final int pinterest_client_inavailable=0x7f07003e;
        public static final int pocket=0x7f07006b;
        public static final int prepay_id_value=0x7f0700f5;
        public static final int prepay_id_wx_text=0x7f0700f3;
        public static final int progress_dialog_message=0x7f070032;
        public static final int prompt_information_title=0x7f070020;
        public static final int public_header_default_city_name=0x7f07007d;
        public static final int pull_to_refresh=0x7f07001b;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070004;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070006;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f070005;
        public static final int pull_to_refresh_pull_label=0x7f070001;
        public static final int pull_to_refresh_refreshing_label=0x7f070003;
        public static final int pull_to_refresh_release_label=0x7f070002;
        public static final int purse_password_title=0x7f070092;
        public static final int qq=0x7f07005c;
        public static final int qq_client_inavailable=0x7f07003d;
        public static final int qzone=0x7f070049;
        public static final int receive=0x7f0700fe;
        public static final int refreshing=0x7f07001d;
        public static final int reg=0x7f0700e9;
        public static final int register_as_weixin_app_sender=0x7f070113;
        public static final int register_captcha_empty_error=0x7f0700ab;
        public static final int register_captcha_error=0x7f0700a5;
        public static final int register_captcha_format_error=0x7f0700ac;
        public static final int register_mobile_empty_error=0x7f0700a7;
        public static final int register_password_empty_error=0x7f0700a8;
        public static final int register_password_not_same_error=0x7f0700aa;
        public static final int register_passwrod_again_empty_error=0x7f0700a9;
        public static final int register_send_sms_button_text=0x7f0700a2;
        public static final int register_send_sms_error=0x7f0700a4;
        public static final int register_service_error=0x7f0700a6;
        public static final int register_submit_button_text=0x7f0700a3;
        public static final int register_title=0x7f070082;
        public static final int release_to_refresh=0x7f07001c;
        public static final int renren=0x7f07004f;
        public static final int request_error=0x7f0700bc;
        public static final int select_a_friend=0x7f07001f;
        public static final int select_one_plat_at_least=0x7f070018;
        public static final int self_msg_title=0x7f070097;
        public static final int send=0x7f0700fd;
        public static final int send_appdata=0x7f07010a;
        public static final int send_emoji=0x7f07010b;
        public static final int send_file=0x7f070104;
        public static final int send_file_file_not_exist=0x7f070105;
        public static final int send_img=0x7f070102;
        public static final int send_img_file_not_exist=0x7f070103;
        public static final int send_music=0x7f070107;
        public static final int send_pic=0x7f070106;
        public static final int send_text=0x7f070100;
        public static final int send_text_default=0x7f070101;
        public static final int send_to_wx_title=0x7f0700ef;
        public static final int send_video=0x7f070108;
        public static final int send_webpage=0x7f070109;
        public static final int shake2share=0x7f07001e;
        public static final int share=0x7f070014;
        public static final int share_appdata_to_weixin=0x7f070112;
        public static final int share_canceled=0x7f070017;
        public static final int share_completed=0x7f070016;
        public static final int share_failed=0x7f07001a;
        public static final int share_music_to_weixin=0x7f070110;
        public static final int share_pic_to_weixin=0x7f07010f;
        public static final int share_text_default=0x7f07010d;
        public static final int share_text_to_weixin=0x7f07010c;
        public static final int share_to=0x7f070013;
        public static final int share_to_baidutieba=0x7f070076;
        public static final int share_to_mingdao=0x7f07007a;
        public static final int share_to_qq=0x7f070078;
        public static final int share_to_qzone=0x7f070077;
        public static final int share_to_qzone_default=0x7f07007b;
        public static final int share_url_to_weixin=0x7f07010e;
        public static final int share_video_to_weixin=0x7f070111;
        public static final int sharing=0x7f070012;
        public static final int shortmessage=0x7f070052;
        public static final int show_dialog=0x7f0700b7;
        public static final int show_from_wx_tip=0x7f070116;
        public static final int show_from_wx_title=0x7f0700f1;
        public static final int sinaweibo=0x7f070047;
        public static final int sohumicroblog=0x7f070053;
        public static final int sohusuishenkan=0x7f070054;
        public static final int system_msg_tile=0x7f070096;
        public static final int tencentweibo=0x7f070048;
        public static final int tumblr=0x7f07005f;
        public static final int twitter=0x7f07004e;
        public static final int unchecked_error_title=0x7f070025;
        public static final int undo=0x7f0700b8;
        public static final int unifiedorder_v3_wx=0x7f070117;
        public static final int unregister_from_weixin=0x7f070115;
        public static final int update_password_submit_button_text=0x7f0700b1;
        public static final int update_password_title=0x7f0700a0;
        public static final int use_login_button=0x7f07007c;
        public static final int user_info_title=0x7f070091;
        public static final int user_name_empty_error=0x7f0700b2;
        public static final int user_photo_album_setting_title=0x7f07009b;
        public static final int username_or_password_error=0x7f0700b4;
        public static final int verify_password_null_tip=0x7f0700d7;
        public static final int vkontakte=0x7f070061;
        public static final int website=0x7f070039;
        public static final int wechat=0x7f07004a;
        public static final int wechat_client_inavailable=0x7f07003b;
        public static final int wechatfavorite=0x7f07004c;
        public static final int wechatmoments=0x7f07004b;
        public static final int weibo_oauth_regiseter=0x7f070038;
        public static final int weibo_upload_content=0x7f07003a;
        public static final int weiju_details_title=0x7f07009c;
        public static final int weiju_photo_graphy_guide_title=0x7f07009d;
        public static final int weiju_preperation_before_photography_title=0x7f07009e;
        public static final int weiju_who_buy_title=0x7f07009f;
        public static final int whatsapp=0x7f07006a;
        public static final int whatsapp_client_inavailable=0x7f070044;
        public static final int wx_action_cancel=0x7f070036;
        public static final int wx_action_denied=0x7f070035;
        public static final int wx_action_ok=0x7f070034;
        public static final int wx_action_unknown=0x7f070037;
        public static final int yixin=0x7f070063;
        public static final int yixin_client_inavailable=0x7f070040;
        public static final int yixinmoments=0x7f070064;
        public static final int youdao=0x7f070057;
    }
    public static final class style {
        /**全局默认样式</br>**/
        public static final int AppBaseTheme=0x7f080000;
        /**基础尺寸样式</br>**/
        public static final int AppTheme=0x7f080001;
        /**超链接样式**/
        public static final int HyperText=0x7f080016;
        public static final int MMButton=0x7f080014;
        public static final int MMLineActionButton=0x7f080013;
        public static final int MMLineButton=0x7f080015;
        public static final int NavPage=0x7f080011;
        public static final int TitleText=0x7f080012;
        /**透明窗口基础样式</br>**/
        public static final int Transparent=0x7f080010;
        public static final int action_bottom_to_top_style=0x7f080007;
        public static final int bottom_to_top_anim_style=0x7f080008;
        /**剧本截至日期日历样式
         */
        public static final int calendar_week_style=0x7f08000a;
        /**listview底部文本布局样式**/
        public static final int drop_down_list_footer_font_style=0x7f080006;
        /**进度条样式</br>**/
        public static final int drop_down_list_footer_progress_bar_style=0x7f080003;
        /**listview头部文本布局样式</br>**/
        public static final int drop_down_list_header_font_style=0x7f080004;
        /**listview底部头部进度条样式</br>**/
        public static final int drop_down_list_header_progress_bar_style=0x7f080002;
        /**listview第二头部文本布局样式**/
        public static final int drop_down_list_header_second_font_style=0x7f080005;
        /**底部导航按钮被选中时或没有被选中时的文本样式
     */
        public static final int main_tab_text_style=0x7f080009;
        public static final int my_fragement_bottom_h_bar_text_style=0x7f08000e;
        public static final int my_fragement_bottom_tableRow_left_style=0x7f08000d;
        public static final int my_fragement_bottom_tableRow_style=0x7f08000c;
        /**文本样式**/
        public static final int my_fragement_nav_text_style=0x7f08000b;
        /**微剧详情里的摄影师用户名</br>**/
        public static final int weiju_details_worker_name_style=0x7f08000f;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CircleImageView_border_color com.welvono.photography:border_color}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleImageView_border_overlay com.welvono.photography:border_overlay}</code></td><td></td></tr>
           <tr><td><code>{@link #CircleImageView_border_width com.welvono.photography:border_width}</code></td><td></td></tr>
           </table>
           @see #CircleImageView_border_color
           @see #CircleImageView_border_overlay
           @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView={0x7f010020,0x7f010021,0x7f010022};
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.
         */
        public static final int CircleImageView_border_color=1;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#border_overlay}
          attribute's value can be found in the {@link #CircleImageView} array.
         */
        public static final int CircleImageView_border_overlay=2;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.
         */
        public static final int CircleImageView_border_width=0;
        /** Attributes that can be used with a CropImageView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #CropImageView_aspectRatioX com.welvono.photography:aspectRatioX}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_aspectRatioY com.welvono.photography:aspectRatioY}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_fixAspectRatio com.welvono.photography:fixAspectRatio}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_guidelines com.welvono.photography:guidelines}</code></td><td></td></tr>
           <tr><td><code>{@link #CropImageView_imageResource com.welvono.photography:imageResource}</code></td><td></td></tr>
           </table>
           @see #CropImageView_aspectRatioX
           @see #CropImageView_aspectRatioY
           @see #CropImageView_fixAspectRatio
           @see #CropImageView_guidelines
           @see #CropImageView_imageResource
         */
        public static final int[] CropImageView={0x7f010000,0x7f010001,0x7f010002,0x7f010003,0x7f010004};
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#aspectRatioX}
          attribute's value can be found in the {@link #CropImageView} array.
         */
        public static final int CropImageView_aspectRatioX=2;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#aspectRatioY}
          attribute's value can be found in the {@link #CropImageView} array.
         */
        public static final int CropImageView_aspectRatioY=3;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#fixAspectRatio}
          attribute's value can be found in the {@link #CropImageView} array.
         */
        public static final int CropImageView_fixAspectRatio=1;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#guidelines}
          attribute's value can be found in the {@link #CropImageView} array.
         */
        public static final int CropImageView_guidelines=0;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#imageResource}
          attribute's value can be found in the {@link #CropImageView} array.
         */
        public static final int CropImageView_imageResource=4;
        /** Attributes that can be used with a ExpandableTextView.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #ExpandableTextView_animAlphaStart com.welvono.photography:animAlphaStart}</code></td><td></td></tr>
           <tr><td><code>{@link #ExpandableTextView_animDuration com.welvono.photography:animDuration}</code></td><td></td></tr>
           <tr><td><code>{@link #ExpandableTextView_collapseDrawable com.welvono.photography:collapseDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #ExpandableTextView_expandDrawable com.welvono.photography:expandDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #ExpandableTextView_maxCollapsedLines com.welvono.photography:maxCollapsedLines}</code></td><td></td></tr>
           </table>
           @see #ExpandableTextView_animAlphaStart
           @see #ExpandableTextView_animDuration
           @see #ExpandableTextView_collapseDrawable
           @see #ExpandableTextView_expandDrawable
           @see #ExpandableTextView_maxCollapsedLines
         */
        public static final int[] ExpandableTextView={0x7f010005,0x7f010006,0x7f010007,0x7f010008,0x7f010009};
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#animAlphaStart}
          attribute's value can be found in the {@link #ExpandableTextView} array.
         */
        public static final int ExpandableTextView_animAlphaStart=2;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#animDuration}
          attribute's value can be found in the {@link #ExpandableTextView} array.
         */
        public static final int ExpandableTextView_animDuration=1;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#collapseDrawable}
          attribute's value can be found in the {@link #ExpandableTextView} array.
         */
        public static final int ExpandableTextView_collapseDrawable=4;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#expandDrawable}
          attribute's value can be found in the {@link #ExpandableTextView} array.
         */
        public static final int ExpandableTextView_expandDrawable=3;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#maxCollapsedLines}
          attribute's value can be found in the {@link #ExpandableTextView} array.
         */
        public static final int ExpandableTextView_maxCollapsedLines=0;
        /** Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground com.welvono.photography:ptrAdapterViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle com.welvono.photography:ptrAnimationStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawable com.welvono.photography:ptrDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom com.welvono.photography:ptrDrawableBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd com.welvono.photography:ptrDrawableEnd}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableStart com.welvono.photography:ptrDrawableStart}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableTop com.welvono.photography:ptrDrawableTop}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground com.welvono.photography:ptrHeaderBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor com.welvono.photography:ptrHeaderSubTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance com.welvono.photography:ptrHeaderTextAppearance}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor com.welvono.photography:ptrHeaderTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled com.welvono.photography:ptrListViewExtrasEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrMode com.welvono.photography:ptrMode}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrOverScroll com.welvono.photography:ptrOverScroll}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground com.welvono.photography:ptrRefreshableViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling com.welvono.photography:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled com.welvono.photography:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrShowIndicator com.welvono.photography:ptrShowIndicator}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance com.welvono.photography:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
           </table>
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh={0x7f01000a,0x7f01000b,0x7f01000c,0x7f01000d,0x7f01000e,0x7f01000f,0x7f010010,0x7f010011,0x7f010012,0x7f010013,0x7f010014,0x7f010015,0x7f010016,0x7f010017,0x7f010018,0x7f010019,0x7f01001a,0x7f01001b,0x7f01001c};
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrAnimationStyle=12;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrDrawable=6;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrDrawableBottom=18;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrDrawableEnd=8;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrDrawableStart=7;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrDrawableTop=17;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrHeaderBackground=1;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrMode=4;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrOverScroll=9;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrShowIndicator=5;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
         */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
        /** Attributes that can be used with a SwitchButton.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #SwitchButton_frameDrawable com.welvono.photography:frameDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SwitchButton_sliderDrawable com.welvono.photography:sliderDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SwitchButton_stateDrawable com.welvono.photography:stateDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SwitchButton_stateMaskDrawable com.welvono.photography:stateMaskDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #SwitchButton_withTextInterval com.welvono.photography:withTextInterval}</code></td><td></td></tr>
           </table>
           @see #SwitchButton_frameDrawable
           @see #SwitchButton_sliderDrawable
           @see #SwitchButton_stateDrawable
           @see #SwitchButton_stateMaskDrawable
           @see #SwitchButton_withTextInterval
         */
        public static final int[] SwitchButton={0x7f010023,0x7f010024,0x7f010025,0x7f010026,0x7f010027};
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#frameDrawable}
          attribute's value can be found in the {@link #SwitchButton} array.
         */
        public static final int SwitchButton_frameDrawable=0;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#sliderDrawable}
          attribute's value can be found in the {@link #SwitchButton} array.
         */
        public static final int SwitchButton_sliderDrawable=3;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#stateDrawable}
          attribute's value can be found in the {@link #SwitchButton} array.
         */
        public static final int SwitchButton_stateDrawable=1;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#stateMaskDrawable}
          attribute's value can be found in the {@link #SwitchButton} array.
         */
        public static final int SwitchButton_stateMaskDrawable=2;
        /**
          <p>This symbol is the offset where the {@link com.welvono.photography.R.attr#withTextInterval}
          attribute's value can be found in the {@link #SwitchButton} array.
         */
        public static final int SwitchButton_withTextInterval=4;
        public static final int[] drop_down_list_attr={0x7f01001d,0x7f01001e,0x7f01001f};
        public static final int drop_down_list_attr_isAutoLoadOnBottom=2;
        public static final int drop_down_list_attr_isDropDownStyle=0;
        public static final int drop_down_list_attr_isOnBottomStyle=1;
    }
    public static final class xml {
        public static final int authenticator=0x7f050000;
    }
}
