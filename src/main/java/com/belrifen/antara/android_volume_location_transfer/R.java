package com.belrifen.antara.android_volume_location_transfer;

/**
 * Class for accessing app resources.
 */
public final class R {
    private R() {}

    public static final class color {
        public static final int black=0x7f050021;

        public static final int purple_200=0x7f0500c1;

        public static final int purple_500=0x7f0500c2;

        public static final int purple_700=0x7f0500c3;

        public static final int teal_200=0x7f0500d1;

        public static final int teal_700=0x7f0500d2;

        public static final int white=0x7f0500d7;

        private color() {}
    }

    public static final class drawable {
        public static final int antaralogo=0x7f070056;

        public static final int logoff=0x7f07006e;

        private drawable() {}
    }

    public static final class id {
        public static final int action_settings=0x7f080040;

        public static final int adapter_checkbox=0x7f080044;

        public static final int adapter_textView_1=0x7f080045;

        public static final int adapter_textView_2=0x7f080046;

        public static final int adapter_textView_3=0x7f080047;

        public static final int adapter_textView_4=0x7f080048;

        public static final int adapter_text_main=0x7f080049;

        public static final int adapter_text_managerial=0x7f08004a;

        public static final int adapter_text_product=0x7f08004b;

        public static final int adapter_text_volume=0x7f08004c;

        public static final int cancel_button=0x7f080064;

        public static final int form_view=0x7f0800b8;

        public static final int header_main_text=0x7f0800c3;

        public static final int header_main_view=0x7f0800c4;

        public static final int header_managerial_text=0x7f0800c5;

        public static final int header_managerial_view=0x7f0800c6;

        public static final int header_selectAll_checkbox=0x7f0800c7;

        public static final int header_selectAll_text=0x7f0800c8;

        public static final int header_select_text=0x7f0800c9;

        public static final int header_select_view=0x7f0800ca;

        public static final int productionOrder_button_po=0x7f080142;

        public static final int productionOrder_button_volume=0x7f080143;

        public static final int productionOrder_view=0x7f080144;

        public static final int progress_view=0x7f080147;

        public static final int save_button=0x7f080152;

        public static final int tfProductionOrder=0x7f0801ae;

        public static final int tfVolume=0x7f0801af;

        public static final int volumeList_view=0x7f0801cc;

        public static final int volumeSelection_button_po=0x7f0801cd;

        public static final int volumeSelection_button_volume=0x7f0801ce;

        public static final int volumeSelection_view=0x7f0801cf;

        public static final int tfUserName=0x7f0801d0;

        public static final int tfCompany=0x7f0801d1;

        public static final int login_button=0x7f0801d2;

        private id() {}
    }

    public static final class layout {
        public static final int activity_production_order_selection=0x7f0b001e;

        public static final int activity_sugestao_operacao=0x7f0b001f;

        public static final int activity_volume_list=0x7f0b0020;

        public static final int activity_volume_selection=0x7f0b0021;

        public static final int adapter_header_view_layout=0x7f0b0022;

        public static final int adapter_volume_view_layout=0x7f0b0023;

        public static final int buttons_layout=0x7f0b0024;

        public static final int activity_main=0x7f0b0025;

        private layout() {}
    }

    public static final class menu {
        public static final int menu_main=0x7f0c0001;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher_round=0x7f0d0004;

        private mipmap() {}
    }

    public static final class string {
        public static final int MOVIMENTO_CONCLUIDO_COM_SUCESSO=0x7f0f008f;

        private string() {}
    }

    public static final class style {
        public static final int Theme_AndroidVolumeLocationTransfer=0x7f100186;

        private style() {}
    }
}
