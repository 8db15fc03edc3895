package com.wefika.calendar;

public final class R {
   public static final class attr {
      public static final int calendarViewStyle = 2130771969;
      public static final int state_current = 2130772654;
   }

   public static final class color {
      public static final int black = 2131427351;
      public static final int blue_dark = 2131427353;
      public static final int blue_light = 2131427354;
      public static final int common_bg_blue = 2131427379;
      public static final int common_bg_gray = 2131427380;
      public static final int common_bg_orange_dark = 2131427381;
      public static final int common_bg_white = 2131427383;
      public static final int green = 2131427413;
      public static final int half_white = 2131427415;
      public static final int light_black = 2131427423;
      public static final int range_normal = 2131427469;
      public static final int range_worse = 2131427470;
      public static final int range_worst = 2131427471;
      public static final int red = 2131427472;
      public static final int sign_calendar = 2131427643;
      public static final int sign_day_item_bg = 2131427482;
      public static final int stroke = 2131427484;
      public static final int text_bg = 2131427490;
      public static final int text_calendar = 2131427646;
      public static final int text_light = 2131427491;
      public static final int text_light_color = 2131427492;
      public static final int text_normal = 2131427493;
      public static final int text_shallow_color = 2131427494;
      public static final int text_super_light = 2131427495;
      public static final int transparent = 2131427497;
      public static final int umeng_text_default_color = 2131427610;
      public static final int yellow = 2131427615;
   }

   public static final class drawable {
      public static final int bg_btn_calendar = 2130837604;
      public static final int bg_btn_calendar_activated = 2130837605;
      public static final int bg_btn_calendar_checked_normal = 2130837606;
      public static final int bg_btn_calendar_checked_select = 2130837607;
      public static final int bg_btn_calendar_circle = 2130837608;
      public static final int bg_btn_calendar_pressed = 2130837609;
      public static final int bg_btn_calendar_sign = 2130837610;
      public static final int bg_btn_calendar_transpant = 2130837611;
      public static final int bg_calendar_stroke = 2130837612;
      public static final int ic_arrow_left = 2130837970;
      public static final int ic_arrow_left_disabled = 2130837971;
      public static final int ic_arrow_left_normal = 2130837973;
      public static final int ic_arrow_left_pressed = 2130837974;
      public static final int ic_arrow_right = 2130837976;
      public static final int ic_arrow_right_disabled = 2130837977;
      public static final int ic_arrow_right_normal = 2130837980;
      public static final int ic_arrow_right_pressed = 2130837981;
      public static final int sign_left = 2130838188;
      public static final int sign_right = 2130838192;
   }

   public static final class id {
      public static final int days = 2131559051;
      public static final int signContentView = 2131559096;
      public static final int signDateText = 2131559097;
      public static final int signText = 2131559098;
      public static final int weeks = 2131559052;
      public static final int weightContentView = 2131559093;
      public static final int weightDateText = 2131559094;
      public static final int weightText = 2131559095;
   }

   public static final class layout {
      public static final int calendar_layout = 2130903134;
      public static final int day_layout = 2130903139;
      public static final int week_layout = 2130903338;
   }

   public static final class string {
      public static final int time_next = 2131165529;
      public static final int time_prev = 2131165530;
   }

   public static final class style {
      public static final int CalendarStyle = 2131230936;
      public static final int CalendarTheme = 2131230937;
   }

   public static final class styleable {
      public static final int[] day = new int[]{2130772654};
      public static final int day_state_current = 0;
   }
}
