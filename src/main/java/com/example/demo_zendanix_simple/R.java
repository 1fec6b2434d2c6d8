package com.example.demo_zendanix_simple;

public final class R {
    private R() {
    }

    public static final class xml {
        private xml() {
        }

        public static final int file_paths = 2131230720;
        public static final int network_security_config = 2131230721;
    }
}
