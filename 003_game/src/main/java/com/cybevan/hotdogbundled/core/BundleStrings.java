/*
 * Holds fixed UI text for several languages, plus lookup keys, for the game core; it has no
 * methods. A label is read as LABELS[language][LABEL_x]: the row picks the language and the byte
 * constant picks the column. Two smaller per-language tables hold catalog names and domain pieces.
 * A static locale field is shared mutable state, and the short CODE constants and string keys give
 * names to fixed values. The only computed value is the version string, which is built when the
 * class initializes from GameCore's build information.
 */
package com.cybevan.hotdogbundled.core;

/**
 * The class is package-private and final, so only this package can use it and nothing can extend
 * it. It declares no constructor, so it gets the default one. Each instance builds its own copies
 * of the three private tables because they are instance fields, not static ones.
 */
final class BundleStrings {
    /**
     * Label indexes run from 0 to 44 with no gaps, matching the 45 entries in every LABELS row. A
     * new label needs a constant here and a string added at the same position in all eight rows;
     * otherwise a lookup past a short row throws ArrayIndexOutOfBoundsException. A byte is wide
     * enough because the highest index is far below 127, and it widens to int when used as an
     * array index.
     */
    static final byte LABEL_OK = 0;
    /**
     * Indexes 1, 3 and 21 hold an empty string in every language row, so looking them up always
     * yields "".
     */
    static final byte LABEL_EMPTY_1 = 1;
    static final byte LABEL_EXIT = 2;
    static final byte LABEL_EMPTY_3 = 3;
    static final byte LABEL_BACK = 4;
    static final byte LABEL_SELECT = 5;
    static final byte LABEL_ACTIVATE = 6;
    static final byte LABEL_OPTIONS = 7;
    static final byte LABEL_PURCHASE = 8;
    static final byte LABEL_START = 9;
    static final byte LABEL_FREE_TRIAL = 10;
    static final byte LABEL_FREE_DOWNLOADS = 11;
    static final byte LABEL_SHARE = 12;
    /**
     * This label shares its English text with LABEL_ACCOUNT_PROFILE at index 34, and the European
     * rows also repeat their text across both. The two Chinese rows use different strings at 13
     * and 34, so the two constants are not interchangeable.
     */
    static final byte LABEL_PROFILE = 13;
    static final byte LABEL_HELP = 14;
    static final byte LABEL_ABOUT = 15;
    static final byte LABEL_WEB_PAYMENT = 16;
    static final byte LABEL_SMS_PAYMENT = 17;
    static final byte LABEL_UPDATE_REGION_LIST = 18;
    /**
     * In the French, German, Spanish, Italian and Dutch rows, this index and indexes 20, 22, 23,
     * 27 and 42 hold empty strings. Those labels therefore come back as "" for those languages,
     * while the English and both Chinese rows have text there.
     */
    static final byte LABEL_STOP = 19;
    static final byte LABEL_SEARCH = 20;
    static final byte LABEL_EMPTY_21 = 21;
    static final byte LABEL_MALE = 22;
    static final byte LABEL_FEMALE = 23;
    /**
     * Indexes 24 and 25 have text in every row, unlike indexes 22 and 23 just above them, which
     * are empty in the five European rows other than English.
     */
    static final byte LABEL_YES = 24;
    static final byte LABEL_NO = 25;
    static final byte LABEL_CANCEL = 26;
    static final byte LABEL_OTHERS = 27;
    static final byte LABEL_SEND = 28;
    static final byte LABEL_WAP_PAYMENT = 29;
    static final byte LABEL_BUY_NOW = 30;
    static final byte LABEL_GOTO_DOWNLOAD = 31;
    static final byte LABEL_SUBSCRIBE = 32;
    static final byte LABEL_UPDATE = 33;
    static final byte LABEL_ACCOUNT_PROFILE = 34;
    static final byte LABEL_LOGIN = 35;
    static final byte LABEL_REGISTER = 36;
    static final byte LABEL_RANKING = 37;
    static final byte LABEL_CHANGE_REGION = 38;
    static final byte LABEL_CHANGE_LOGIN = 39;
    static final byte LABEL_REDEMPTION = 40;
    static final byte LABEL_SKIP = 41;
    static final byte LABEL_RECONNECT = 42;
    /**
     * Indexes 43 and 44 carry the same English text in all eight rows, so switching language does
     * not change them.
     */
    static final byte LABEL_BASIC_SDK_DATA = 43;
    static final byte LABEL_BASIC_GAME_DATA = 44;

    // Labels per language, indexed by the LABEL_ constants
    private String[][] LABELS = {
        // English
	{"OK", "", "Exit",
	"",
	"Back", "Select",
	"Activate",
	"Options",
	"Purchase",
	"Start",
	"Free trial",
	"Free downloads",
	"Share",
	"Profile", "Help", "About", "WEB Payment", "SMS Payment",
	"Update region list", "Stop",
	"Search",
	"",
	"Male", "Female", "Yes", "No",
	"Cancel", "Others", "Send",
	"WAP Payment",
	"Buy now",
	"Goto Download!",
	"Subscribe",
	"Update",
	"Profile",
	"Login",
	"Register",
	"Ranking",
	"Change Region",
	"Change Login",
	"Redemption",
	"Skip",
	"Reconnect",
        "Basic SDK Data",
        "Basic Game Data"},

	// Traditional Chinese
	{"\u78ba\u5b9a", "", "\u9000\u51fa",
	"",
	"\u8fd4\u56de", "\u9078\u64c7",
	"\u555f\u52d5",
	"\u9078\u9805",
	"\u8cfc\u8cb7",
	"\u958b\u59cb",
	"\u514d\u8cbb\u8a66\u7528",
	"\u514d\u8cbb\u4e0b\u8f09",
	"\u5206\u4eab",
	"\u4f7f\u7528\u8005\u8cc7\u8a0a", "\u8aaa\u660e", "\u95dc\u65bc", "\u7db2\u4e0a\u4ed8\u6b3e", "\u77ed\u8a0a\u4ed8\u6b3e",
	"\u66f4\u65b0\u5730\u5340\u5217\u8868", "\u505c\u6b62",
	"\u641c\u5c0b",
	"",
	"\u7537", "\u5973", "\u662f", "\u5426",
	"\u53d6\u6d88", "\u5176\u4ed6", "\u767c\u9001",
	"WAP\u4ed8\u6b3e",
	"\u7acb\u5373\u8cfc\u8cb7",
	"\u958b\u555f\u4e0b\u8f09",
	"\u8a02\u95b1",
	"\u66f4\u65b0",
	"\u5e33\u865f",
	"\u767b\u5165",
	"\u767b\u8a18",
	"\u6392\u540d",
	"\u66f4\u8b8a\u5730\u5340",
	"\u6539\u8b8a\u767b\u5165\u8005",
	"\u7a4d\u5206", "\u7565\u904e",
	"\u91cd\u65b0\u9023\u7dda",
	"Basic SDK Data", "Basic Game Data"},

        // Simplified Chinese
        {"\u786e\u8ba4", "", "\u9000\u51fa",
         "",
         "\u8fd4\u56de", "\u9009\u62e9",
         "\u542f\u52a8",
         "\u9009\u9879",
         "\u8d2d\u4e70",
         "\u5f00\u59cb",
         "\u514d\u8d39\u8bd5\u7528",
         "\u514d\u8d39\u4e0b\u8f7d",
         "\u5206\u4eab",
         "\u4f7f\u7528\u8005\u8d44\u8baf", "\u5e2e\u52a9", "\u5173\u4e8e", "\u7f51\u4e0a\u4ed8\u6b3e", "\u77ed\u4fe1\u606f\u4ed8\u6b3e",
         "\u66f4\u65b0\u5730\u533a\u5217\u8868", "\u505c\u6b62",
         "\u641c\u5bfb",
         "",
         "\u7537", "\u5973", "\u662f", "\u5426",
         "\u53d6\u6d88", "\u5176\u4ed6", "\u53d1\u9001",
         "WAP\u4ed8\u6b3e",
         "\u7acb\u5373\u8d2d\u4e70",
         "\u5f00\u542f\u4e0b\u8f7d",
         "\u4ed8\u8d39",
         "\u66f4\u65b0",
         "\u5e10\u53f7",
         "\u767b\u5165",
         "\u767b\u8bb0",
         "\u6392\u540d",
         "\u66f4\u53d8\u5730\u533a",
         "\u6539\u53d8\u767b\u5165\u8005",
         "\u79ef\u5206", "\u7565\u8fc7",
         "\u91cd\u65b0\u8fde\u7ebf",
         "Basic SDK Data", "Basic Game Data"},

        // French
        {"OK", "", "Quitter",
         "",
         "Retour", "S\u00e9lectionner",
         "Activer",
         "Options",
         "Acheter",
         "D\u00e9marrer",
         "Essai gratuit",
         "T\u00e9l\u00e9chargements gratuits",
         "Partager",
         "Mon profil", "Aide", "\u00c0 propos de", "Paiement Web", "Paiement SMS",
         "Mettre \u00e0 jour la liste des r\u00e9gions", "",
         "",
         "",
         "", "", "Oui", "Non",
         "Annuler", "", "Envoyer",
         "Paiement WAP",
         "Acheter maintenant",
         "T\u00e9l\u00e9charger\u00a0!",
         "S'abonner",
         "Mettre \u00e0 jour",
         "Mon profil",
         "Login",
         "S\u2019enregistrer",
         "Classement",
         "Changer de r\u00e9gion",
         "Modifier le login",
         "Utilisation des points", "Ignorer",
         "",
         "Basic SDK Data", "Basic Game Data"},

        // German
        {"OK", "", "Beenden",
         "",
         "Zur\u00fcck", "Ausw\u00e4hlen",
         "Aktivieren",
         "Optionen",
         "Kaufen",
         "Starten",
         "Kostenloser Test",
         "Kostenlose Downloads",
         "Gemeinsam",
         "Mein Profil", "Hilfe", "\u00dcber", "Web-Zahlung", "SMS-Zahlung",
         "Regionsliste aktualisieren", "",
         "",
         "",
         "", "", "Ja", "Nein",
         "Abbrechen", "", "Senden",
         "WAP-Zahlung",
         "Jetzt kaufen",
         "Gehe zu Download!",
         "Abonnieren",
         "Aktualisieren",
         "Mein Profil",
         "Login",
         "Registrieren",
         "Ranglisten",
         "Region wechseln",
         "Login \u00e4ndern",
         "Einl\u00f6sung", "\u00dcberspringen",
         "",
         "Basic SDK Data", "Basic Game Data"},

         // Spanish
         {"Aceptar", "", "Salir",
          "",
          "Atr\u00e1s", "Seleccionar",
          "Activar",
          "Opciones",
          "Comprar",
          "Iniciar",
          "Prueba gratuita",
          "Descargas gratuitas",
          "Compartir",
          "Mi perfil", "Ayuda", "Acerca de", "Pago Web", "Pago por SMS",
          "Actualizar lista de regiones", "",
          "",
          "",
          "", "", "S\u00ed", "No",
          "Cancelar", "", "Enviar",
          "Pago WAP",
          "Comprar ahora",
          "\u00a1Ir a Download!",
          "Suscribirse",
          "Actualizar",
          "Mi perfil",
          "Iniciar sesi\u00f3n",
          "Registrar",
          "Clasificaciones",
          "Cambiar regi\u00f3n",
          "Cambiar inicio de sesi\u00f3n",
          "Canjeo", "Omitir",
          "",
          "Basic SDK Data", "Basic Game Data"},

          // Italian
          {"OK", "", "Esci",
           "",
           "Indietro", "Seleziona",
           "Attiva",
           "Opzioni",
           "Acquista",
           "Inizia",
           "Prova gratuita",
           "Download gratuiti",
           "Condividi",
           "Il mio profilo", "Aiuto", "Info", "Pagamento tramite Web", "Pagamento tramite SMS",
           "Aggiorna elenco regioni", "",
           "",
           "",
           "", "", "S\u00ec", "No",
           "Cancella", "", "Invia",
           "Pagamento tramite WAP",
           "Acquista ora",
           "Vai a Download!",
           "Abbonati",
           "Aggiorna",
           "Il mio profilo",
           "Login",
           "Registrati",
           "Classifiche",
           "Cambia regione",
           "Cambia login",
           "Riscossione", "Salta",
           "",
           "Basic SDK Data", "Basic Game Data"},

           // Dutch
           {"OK", "", "Afsluiten",
            "",
            "Terug", "Selecteren",
            "Activeren",
            "Opties",
            "Kopen",
            "Starten",
            "Gratis proefperiode",
            "Gratis downloads",
            "Delen",
            "Mijn profiel", "Help", "Info", "Betaling via web", "Betaling via sms",
            "Lijst regio's bijwerken", "",
            "",
            "",
            "", "", "Ja", "Nee",
            "Annuleren", "", "Versturen",
            "Betaling via wap",
            "Nu kopen",
            "Ga naar Download!",
            "Abonneren",
            "Bijwerken",
            "Mijn profiel",
            "Aanmelden",
            "Inschrijven",
            "Scores",
            "Andere regio",
            "Andere aanmelding",
            "Inruiling", "Overslaan",
            "",
            "Basic SDK Data", "Basic Game Data"}
    };

    /**
     * This table has only three rows, in the same order as the first three LABELS rows. A language
     * index that is valid for LABELS can therefore run past this table: indexes 3 to 7 throw
     * ArrayIndexOutOfBoundsException here. Each row has two entries, a per-language name at 0 and
     * a domain string at 1 that is the same in every row.
     */
    private String[][] CATALOG_NAMES = {
        // English
        {"Catalogue", "gamestore.example"},

        // Traditional Chinese
        {"\u76ee\u9304", "gamestore.example"},

        // Simplified Chinese
        {"\u76ee\u5f55", "gamestore.example"}
    };

    /**
     * The rows differ in length. Row 0 splits the domain into two pieces, and "gamestore." +
     * "example" gives "gamestore.example". Rows 1 and 2 hold that joined text as a single element.
     * Element 1 exists only in row 0, so reading it from row 1 or 2 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[][] DOMAIN_PARTS = {
        {"gamestore.", "example"},
        {"gamestore.example"},
        {"gamestore.example"}
    };

    /**
     * This field is public, static and non-final with no initializer. It is null until some code
     * assigns it, and a value set anywhere is shared by every instance and every caller.
     */
    public static String locale;
    /**
     * CODE_0 through CODE_121 are 122 short constants, each equal to the number in its name, so
     * CODE_n and the literal n are the same value. A short holds the whole range easily. Because
     * these are compile-time constants, each use is inlined into the calling class.
     */
    static final short CODE_0 = 0;
    static final short CODE_1 = 1;
    static final short CODE_2 = 2;
    static final short CODE_3 = 3;
    static final short CODE_4 = 4;
    static final short CODE_5 = 5;
    static final short CODE_6 = 6;
    static final short CODE_7 = 7;
    static final short CODE_8 = 8;
    static final short CODE_9 = 9;
    static final short CODE_10 = 10;
    static final short CODE_11 = 11;
    static final short CODE_12 = 12;
    static final short CODE_13 = 13;
    static final short CODE_14 = 14;
    static final short CODE_15 = 15;
    static final short CODE_16 = 16;
    static final short CODE_17 = 17;
    static final short CODE_18 = 18;
    static final short CODE_19 = 19;
    static final short CODE_20 = 20;
    static final short CODE_21 = 21;
    static final short CODE_22 = 22;
    static final short CODE_23 = 23;
    static final short CODE_24 = 24;
    static final short CODE_25 = 25;
    static final short CODE_26 = 26;
    static final short CODE_27 = 27;
    static final short CODE_28 = 28;
    static final short CODE_29 = 29;
    static final short CODE_30 = 30;
    static final short CODE_31 = 31;
    static final short CODE_32 = 32;
    static final short CODE_33 = 33;
    static final short CODE_34 = 34;
    static final short CODE_35 = 35;
    static final short CODE_36 = 36;
    static final short CODE_37 = 37;
    static final short CODE_38 = 38;
    static final short CODE_39 = 39;
    static final short CODE_40 = 40;
    static final short CODE_41 = 41;
    static final short CODE_42 = 42;
    static final short CODE_43 = 43;
    static final short CODE_44 = 44;
    static final short CODE_45 = 45;
    static final short CODE_46 = 46;
    static final short CODE_47 = 47;
    static final short CODE_48 = 48;
    static final short CODE_49 = 49;
    static final short CODE_50 = 50;
    static final short CODE_51 = 51;
    static final short CODE_52 = 52;
    static final short CODE_53 = 53;
    static final short CODE_54 = 54;
    static final short CODE_55 = 55;
    static final short CODE_56 = 56;
    static final short CODE_57 = 57;
    static final short CODE_58 = 58;
    static final short CODE_59 = 59;
    static final short CODE_60 = 60;
    static final short CODE_61 = 61;
    static final short CODE_62 = 62;
    static final short CODE_63 = 63;
    static final short CODE_64 = 64;
    static final short CODE_65 = 65;
    static final short CODE_66 = 66;
    static final short CODE_67 = 67;
    static final short CODE_68 = 68;
    static final short CODE_69 = 69;
    static final short CODE_70 = 70;
    static final short CODE_71 = 71;
    static final short CODE_72 = 72;
    static final short CODE_73 = 73;
    static final short CODE_74 = 74;
    static final short CODE_75 = 75;
    static final short CODE_76 = 76;
    static final short CODE_77 = 77;
    static final short CODE_78 = 78;
    static final short CODE_79 = 79;
    static final short CODE_80 = 80;
    static final short CODE_81 = 81;
    static final short CODE_82 = 82;
    static final short CODE_83 = 83;
    static final short CODE_84 = 84;
    static final short CODE_85 = 85;
    static final short CODE_86 = 86;
    static final short CODE_87 = 87;
    static final short CODE_88 = 88;
    static final short CODE_89 = 89;
    static final short CODE_90 = 90;
    static final short CODE_91 = 91;
    static final short CODE_92 = 92;
    static final short CODE_93 = 93;
    static final short CODE_94 = 94;
    static final short CODE_95 = 95;
    static final short CODE_96 = 96;
    static final short CODE_97 = 97;
    static final short CODE_98 = 98;
    static final short CODE_99 = 99;
    static final short CODE_100 = 100;
    static final short CODE_101 = 101;
    static final short CODE_102 = 102;
    static final short CODE_103 = 103;
    static final short CODE_104 = 104;
    static final short CODE_105 = 105;
    static final short CODE_106 = 106;
    static final short CODE_107 = 107;
    static final short CODE_108 = 108;
    static final short CODE_109 = 109;
    static final short CODE_110 = 110;
    static final short CODE_111 = 111;
    static final short CODE_112 = 112;
    static final short CODE_113 = 113;
    static final short CODE_114 = 114;
    static final short CODE_115 = 115;
    static final short CODE_116 = 116;
    static final short CODE_117 = 117;
    static final short CODE_118 = 118;
    static final short CODE_119 = 119;
    static final short CODE_120 = 120;
    static final short CODE_121 = 121;

    /**
     * The keys from GENDER_KEY to GAME_VER_KEY, apart from VERSION_STRING, are compile-time
     * constant strings. Other classes copy their text in when they are compiled, so changing a
     * value here requires recompiling those classes.
     */
    static final String GENDER_KEY = "GENDER";
    static final String WEB_PURCHASE_CODE_KEY = "WEB_PURCHASE_CODE";
    static final String GAME_PRICE_KEY = "GAME_PRICE";
    static final String SMS_COMPANY_NUMBER_KEY = "SMS_COMPANY_NUMBER";
    /**
     * VERSION_NUM_KEY names a key, while VERSION_STRING directly below is the formatted version
     * text itself, so the two do not stand for the same thing.
     */
    static final String VERSION_NUM_KEY = "VERSION_NUM";
    /**
     * This is not a compile-time constant because it reads GameCore.buildInfo, so it is computed
     * once when this class initializes. By then buildInfo must exist and have at least two
     * elements; otherwise class initialization fails with an exception. With buildInfo[1] equal to
     * "b7" the result is "1.4 (b7)", and a null element gives "1.4 (null)" through string
     * concatenation.
     */
    static final String VERSION_STRING = "1.4 (" + GameCore.buildInfo[1] + ")";
    static final String SUBSCRIPTION_DATE_KEY = "SUBSCRIPTION_DATE";
    static final String APP_NAME_KEY = "APP_NAME";
    static final String GAME_ID_KEY = "GAME_ID";
    static final String GAME_VER_KEY = "GAME_VER";

    /**
     * These two keys differ from the ones above in being wrapped in parentheses. As strings they
     * can never equal any of the bare uppercase keys such as "GENDER".
     */
    static final String DATA_REGION_KEY = "(DATA_REGION)";
    static final String LINE_DELIMITER_KEY = "(LINE_DELIMITER)";
}
