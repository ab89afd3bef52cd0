package com.obtatra.aom;

public final class R {
    private R() {}

    public static final class color {
        public static int ic_launcher_background = 2131034218;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_action_next_item = 2131165308;
        public static int ic_action_previous_item = 2131165309;
        public static int ic_action_remove = 2131165310;
        public static int screen = 2131165364;

        private drawable() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int ic_launcher_foreground = 2131492865;
        public static int ic_launcher_icon = 2131492866;
        public static int ic_launcher_icon_round = 2131492867;
        public static int ic_launcher_round = 2131492868;

        private mipmap() {
        }
    }

    public static final class string {
        public static int activity_name = 2131689499;
        public static int app_name = 2131689501;
        public static int launcher_name = 2131689540;

        private string() {
        }
    }

    public static final class xml {
        public static int config = 2131886080;
        public static int network_config = 2131886081;
        public static int sharing_paths = 2131886083;

        private xml() {
        }
    }
}
