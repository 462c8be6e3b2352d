package com.taltavel.lingwei;

public final class R {
  private R() {
  }

  public static final class attr {
    public static int exampleColor = 2130968963;

    public static int exampleDimension = 2130968964;

    public static int exampleDrawable = 2130968965;

    public static int exampleString = 2130968966;

    public static int ucrop_color_statusbar = 2130969814;

    public static int ucrop_color_toolbar = 2130969815;

    public static int ucrop_color_widget_active = 2130969816;

    public static int ucrop_overlay_circle_color = 2130969824;

    public static int ucrop_overlay_circle_stroke_color = 2130969825;

    public static int ucrop_overlay_circle_stroke_width = 2130969826;

    private attr() {
    }
  }

  public static final class color {
    public static int black = 2131099695;

    public static int gray_400 = 2131099765;

    public static int gray_600 = 2131099766;

    public static int ic_logo = 2131099770;

    public static int ic_logo_background = 2131099771;

    public static int light_blue_400 = 2131099808;

    public static int light_blue_600 = 2131099809;

    public static int purple_200 = 2131099908;

    public static int purple_500 = 2131099909;

    public static int purple_700 = 2131099910;

    public static int teal_200 = 2131099926;

    public static int teal_700 = 2131099927;

    public static int white = 2131100037;

    private color() {
    }
  }

  public static final class drawable {
    public static int circle_overlay = 2131230986;

    public static int dividend_value = 2131230992;

    public static int empty = 2131230993;

    public static int ic_back_camera = 2131231081;

    public static int ic_balance_circle = 2131231082;

    public static int ic_camera = 2131231089;

    public static int ic_camera_flip = 2131231090;

    public static int ic_camera_icon = 2131231091;

    public static int ic_chat_bubble = 2131231092;

    public static int ic_close = 2131231093;

    public static int ic_contact = 2131231094;

    public static int ic_contact_select = 2131231095;

    public static int ic_contacted = 2131231096;

    public static int ic_copy_icon = 2131231097;

    public static int ic_default_avatar = 2131231098;

    public static int ic_delete_icon = 2131231099;

    public static int ic_download_solid = 2131231100;

    public static int ic_exchange = 2131231101;

    public static int ic_eye_hollow = 2131231102;

    public static int ic_file_solid = 2131231103;

    public static int ic_file_unknown_solid = 2131231104;

    public static int ic_friend_icon = 2131231105;

    public static int ic_gallery = 2131231108;

    public static int ic_handshake_solid = 2131231106;

    public static int ic_house_fill = 2131231107;

    public static int ic_launcher_background = 2131231109;

    public static int ic_launcher_foreground = 2131231110;

    public static int ic_lock = 2131231111;

    public static int ic_logo = 2131231112;

    public static int ic_message = 2131231113;

    public static int ic_message_select = 2131231114;

    public static int ic_microphone = 2131231115;

    public static int ic_phone = 2131231120;

    public static int ic_photo = 2131231121;

    public static int ic_photo_album_solid = 2131231122;

    public static int ic_photo_error = 2131231123;

    public static int ic_picture_load = 2131231124;

    public static int ic_pintop = 2131231125;

    public static int ic_plus = 2131231126;

    public static int ic_plus_circle_fill = 2131231127;

    public static int ic_plus_circle_gray_fill = 2131231128;

    public static int ic_pt_banner = 2131231129;

    public static int ic_red_envelope_close = 2131231130;

    public static int ic_red_envelope_open = 2131231131;

    public static int ic_red_envelope_solid = 2131231132;

    public static int ic_revenue_icon = 2131231133;

    public static int ic_revoke_icon = 2131231134;

    public static int ic_revoke_select = 2131231135;

    public static int ic_success = 2131231137;

    public static int ic_switch_icon = 2131231138;

    public static int ic_timing = 2131231139;

    public static int ic_user = 2131231140;

    public static int ic_user_select = 2131231141;

    public static int ic_visibility = 2131231142;

    public static int ic_visibility_off = 2131231143;

    public static int ic_voice = 2131231144;

    public static int ic_wechat_moments_hollow = 2131231145;

    public static int ic_wechat_moments_solid = 2131231146;

    public static int is_disturb = 2131231147;

    public static int login_bg = 2131231395;

    public static int red_envelope_bg = 2131231430;

    public static int red_envelope_btn = 2131231431;

    public static int red_envelope_top = 2131231432;

    public static int vip = 2131231613;

    public static int ye_logo_square = 2131231614;

    public static int zfb_logo = 2131231615;

    public static int zfb_logo_square = 2131231616;

    private drawable() {
    }
  }

  public static final class id {
    public static int adsFl_banner = 2131361870;

    public static int circleOverlay = 2131362127;

    public static int cropImageView = 2131362180;

    private id() {
    }
  }

  public static final class layout {
    public static int activity_amps_banner = 2131558428;

    public static int custom_crop_image_view = 2131558471;

    public static int sample_group_buying_benefits_screen = 2131558747;

    private layout() {
    }
  }

  public static final class mipmap {
    public static int ic_launcher = 2131689494;

    public static int ic_launcher_foreground = 2131689495;

    public static int ic_launcher_round = 2131689496;

    public static int ic_logo = 2131689497;

    public static int ic_logo_foreground = 2131689498;

    public static int ic_logo_round = 2131689499;

    private mipmap() {
    }
  }

  public static final class raw {
    public static int coin_3d = 2131820558;

    public static int treasure_chest = 2131820560;

    public static int voice_wave = 2131820561;

    private raw() {
    }
  }

  public static final class string {
    public static int about_app = 2131886107;

    public static int add = 2131886108;

    public static int app_name = 2131886138;

    public static int contact = 2131886150;

    public static int group = 2131886170;

    private string() {
    }
  }

  public static final class style {
    public static int CustomUCropTheme = 2131951857;

    public static int Theme_Tlingweichat = 2131952154;

    public static int Widget_Theme_Tlingweichat_MyView = 2131952411;

    private style() {
    }
  }

  public static final class styleable {
    public static int GroupBuyingBenefitsScreen_exampleColor = 0;

    public static int GroupBuyingBenefitsScreen_exampleDimension = 1;

    public static int GroupBuyingBenefitsScreen_exampleDrawable = 2;

    public static int GroupBuyingBenefitsScreen_exampleString = 3;

    public static int[] GroupBuyingBenefitsScreen = new int[] {
      2130968963, 2130968964, 2130968965, 2130968966
    };

    private styleable() {
    }
  }

  public static final class xml {
    public static int asnp_file_paths = 2132082688;

    public static int backup_rules = 2132082689;

    public static int data_extraction_rules = 2132082692;

    public static int file_paths = 2132082693;

    public static int iqy_file_paths = 2132082695;

    public static int mimo_file_paths = 2132082697;

    public static int network_security_config = 2132082698;

    public static int pangle_file_paths = 2132082699;

    private xml() {
    }
  }
}
