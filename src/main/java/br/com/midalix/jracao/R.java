package br.com.midalix.jracao;

public final class R {
    private R() {
    }

    public static final class color {
        public static int black = 2131034145;
        public static int white = 2131035057;

        private color() {
        }
    }

    public static final class drawable {
        public static int ic_launcher_background = 2131165331;
        public static int ic_launcher_foreground = 2131165332;

        private drawable() {
        }
    }

    public static final class id {
        public static int bAdmDespesas = 2131230813;
        public static int bAdmMotoristas = 2131230814;
        public static int bAdmPonto = 2131230815;
        public static int bAdmRelatorios = 2131230816;
        public static int bAdmViagens = 2131230817;
        public static int bAdmVoltar = 2131230818;
        public static int bCViaNova = 2131230819;
        public static int bGDesGravar = 2131230820;
        public static int bGDesNova = 2131230821;
        public static int bGMotGravar = 2131230822;
        public static int bGMotNovo = 2131230823;
        public static int bHorNovo = 2131230824;
        public static int bLHorGravar = 2131230825;
        public static int bLanGravar = 2131230826;
        public static int bMnListarDesp = 2131230827;
        public static int bMnPonto = 2131230828;
        public static int bMnResumo = 2131230829;
        public static int bMnSair = 2131230830;
        public static int bMnViagens = 2131230831;
        public static int bMotGravar = 2131230832;
        public static int bMotPlaca = 2131230833;
        public static int bSLanNovo = 2131230834;
        public static int bSLocProcurar = 2131230835;
        public static int bViaGravar = 2131230836;
        public static int bViaLocal = 2131230837;
        public static int bViaRetorno = 2131230838;
        public static int cGMotAdm = 2131230852;
        public static int cGMotLiberado = 2131230853;
        public static int cLanPago = 2131230854;
        public static int eGDesDescricao = 2131230922;
        public static int eGMotCNH = 2131230923;
        public static int eGMotCPF = 2131230924;
        public static int eGMotNome = 2131230925;
        public static int eGMotReboque = 2131230926;
        public static int eLHorData = 2131230927;
        public static int eLHorFim = 2131230928;
        public static int eLHorInicio = 2131230929;
        public static int eLHorIntFim = 2131230930;
        public static int eLHorIntIni = 2131230931;
        public static int eLanData = 2131230932;
        public static int eLanKm = 2131230933;
        public static int eLanQtde = 2131230934;
        public static int eLanValor = 2131230935;
        public static int eMotCavalo = 2131230936;
        public static int eMotNome = 2131230937;
        public static int eMotReboque = 2131230938;
        public static int ePMotCavalo = 2131230939;
        public static int eRHorFim = 2131230940;
        public static int eRHorInicio = 2131230941;
        public static int eRHorIntFim = 2131230942;
        public static int eRHorIntIni = 2131230943;
        public static int eSLocFiltro = 2131230944;
        public static int eViaData = 2131230945;
        public static int eViaDataRet = 2131230946;
        public static int eViaHora = 2131230947;
        public static int eViaHoraRet = 2131230948;
        public static int eViaIdCliente = 2131230949;
        public static int eViaKm = 2131230950;
        public static int eViaObs = 2131230951;
        public static int eViaValor = 2131230952;
        public static int lCViaLista = 2131231021;
        public static int lGDesLista = 2131231022;
        public static int lGMotEdicao = 2131231023;
        public static int lGMotLista = 2131231024;
        public static int lHorLista = 2131231025;
        public static int lSLanLista = 2131231026;
        public static int lSLocLista = 2131231027;
        public static int lSMotoLista = 2131231028;
        public static int lSelDespesas = 2131231029;
        public static int lViaRetorno = 2131231030;
        public static int linearLayout1 = 2131231039;
        public static int linearLayout2 = 2131231040;
        public static int linearLayout3 = 2131231041;
        public static int linearLayout4 = 2131231042;
        public static int llGDesEdicao = 2131231045;
        public static int main = 2131231047;
        public static int mnuAdmin = 2131231076;
        public static int mnuExportar = 2131231077;
        public static int mnuImportar = 2131231078;
        public static int mnuMotorista = 2131231079;
        public static int mnuReimportar = 2131231080;
        public static int nLanDespesa = 2131231111;
        public static int tCViaTotal = 2131231247;
        public static int tLanDespesa = 2131231248;
        public static int tMnMotorista = 2131231249;
        public static int tMnMsg = 2131231250;
        public static int tMnOpcoes = 2131231251;
        public static int tRDespDescricao = 2131231252;
        public static int tRDespId = 2131231253;
        public static int tRHorData = 2131231254;
        public static int tRLanData = 2131231255;
        public static int tRLanId = 2131231256;
        public static int tRLanValor = 2131231257;
        public static int tRLocBairro = 2131231258;
        public static int tRLocId = 2131231259;
        public static int tRLocNome = 2131231260;
        public static int tRMotId = 2131231261;
        public static int tRMotNome = 2131231262;
        public static int tRViaData = 2131231263;
        public static int tRViaId = 2131231264;
        public static int tRViaLocal = 2131231265;
        public static int tRViaMoto = 2131231266;
        public static int tRViaValor = 2131231267;
        public static int tSLanTotal = 2131231268;
        public static int tViaLocal = 2131231269;
        public static int textView = 2131231291;
        public static int textView10 = 2131231292;
        public static int textView11 = 2131231293;
        public static int textView12 = 2131231294;
        public static int textView13 = 2131231295;
        public static int textView14 = 2131231296;
        public static int textView15 = 2131231297;
        public static int textView16 = 2131231298;
        public static int textView17 = 2131231299;
        public static int textView18 = 2131231300;
        public static int textView19 = 2131231301;
        public static int textView2 = 2131231302;
        public static int textView20 = 2131231303;
        public static int textView21 = 2131231304;
        public static int textView22 = 2131231305;
        public static int textView23 = 2131231306;
        public static int textView24 = 2131231307;
        public static int textView25 = 2131231308;
        public static int textView26 = 2131231309;
        public static int textView27 = 2131231310;
        public static int textView28 = 2131231311;
        public static int textView29 = 2131231312;
        public static int textView3 = 2131231313;
        public static int textView30 = 2131231314;
        public static int textView31 = 2131231315;
        public static int textView32 = 2131231316;
        public static int textView33 = 2131231317;
        public static int textView34 = 2131231318;
        public static int textView35 = 2131231319;
        public static int textView36 = 2131231320;
        public static int textView37 = 2131231321;
        public static int textView38 = 2131231322;
        public static int textView39 = 2131231323;
        public static int textView4 = 2131231324;
        public static int textView40 = 2131231325;
        public static int textView41 = 2131231326;
        public static int textView42 = 2131231327;
        public static int textView43 = 2131231328;
        public static int textView44 = 2131231329;
        public static int textView45 = 2131231330;
        public static int textView46 = 2131231331;
        public static int textView47 = 2131231332;
        public static int textView48 = 2131231333;
        public static int textView49 = 2131231334;
        public static int textView5 = 2131231335;
        public static int textView50 = 2131231336;
        public static int textView51 = 2131231337;
        public static int textView52 = 2131231338;
        public static int textView53 = 2131231339;
        public static int textView54 = 2131231340;
        public static int textView55 = 2131231341;
        public static int textView56 = 2131231342;
        public static int textView57 = 2131231343;
        public static int textView58 = 2131231344;
        public static int textView59 = 2131231345;
        public static int textView6 = 2131231346;
        public static int textView60 = 2131231347;
        public static int textView7 = 2131231348;
        public static int textView8 = 2131231349;
        public static int textView9 = 2131231350;

        private id() {
        }
    }

    public static final class layout {
        public static int activity_main = 2131427356;
        public static int ladm = 2131427375;
        public static int ladmdespesas = 2131427376;
        public static int ladmmotorista = 2131427377;
        public static int lhorarios = 2131427378;
        public static int llancardespesa = 2131427379;
        public static int llancarhorario = 2131427380;
        public static int llancarviagem = 2131427381;
        public static int lmotorista = 2131427382;
        public static int lrowdespesa = 2131427383;
        public static int lrowhorario = 2131427384;
        public static int lrowlancto = 2131427385;
        public static int lrowlocal = 2131427386;
        public static int lrowmotorista = 2131427387;
        public static int lrowviagem = 2131427388;
        public static int lseldespesa = 2131427389;
        public static int lsellancto = 2131427390;
        public static int lsellocal = 2131427391;
        public static int lselmotorista = 2131427392;
        public static int lviagens = 2131427393;

        private layout() {
        }
    }

    public static final class menu {
        public static int mopcoes = 2131558400;

        private menu() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131623936;
        public static int ic_launcher_round = 2131623937;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 2131755036;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Jracao = 2131820632;
        public static int Theme_Jracao = 2131821164;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }
}
