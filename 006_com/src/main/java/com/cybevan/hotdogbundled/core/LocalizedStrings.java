/*
 * Holds the program's user-visible text in three parallel languages and returns single entries by
 * numeric index. The constructor picks one language row once, either from an explicit choice or
 * from the device locale. It also records a matching locale tag in the shared static field
 * HotdogConfig.locale. Every later getter reads from that same row. Button labels and messages are
 * fetched one at a time, with an upper-bound guard that returns an empty string instead of
 * throwing. Section names and site domains are returned as whole rows. Some messages are assembled
 * from the smaller tables while the instance initializes, so the order in which the fields are
 * declared matters.
 */
package com.cybevan.hotdogbundled.core;

/**
 * Package-private and final, so only code in the same package can create or use it. Every table is
 * an instance field, so each construction builds fresh arrays and fresh message strings. The
 * language is fixed for the life of an instance, because languageIndex is assigned only in the
 * constructor and has no setter.
 */
final class LocalizedStrings {
    
    /**
     * Row 0 is English, row 1 Traditional Chinese and row 2 Simplified Chinese, matching the
     * values languageIndex can take. Columns are parallel: the same index must mean the same
     * action in every row, because callers pass one fixed number whatever the language. Inserting
     * or removing an entry in the middle of any row shifts every later label in that row. The
     * English row has 38 entries, indices 0 to 37. For example, index 16 is "WEB Payment", and the
     * messages table embeds that exact entry through buttonLabels[0][16]. Nothing here checks that
     * the rows have equal lengths.
     */
    private String[][] buttonLabels    = {
            // English
            {"OK", "Edit", "Exit", "Confirm", "Back", "Select", "Activate", "Options", 
            "Purchase", "Start", "Free trial", "Free downloads", "Share", 
            "Profile", "Help", "About", "WEB Payment", "SMS Payment", 
            "Update region list", "Stop", "Search", "Submit", "Male", 
            "Female", "Yes", "No",  "Cancel", "Others", "Send", 
            "WAP Payment", "Buy now", "Goto Download!", "Subscribe",
            "Update", "Account", "Login", "Register", "Ranking"},
            
            // Chinese Traditional
            {"\u78ba\u5b9a","\u7de8\u8f2f","\u9000\u51fa","\u78ba\u5b9a","\u8fd4\u56de","\u9078\u64c7",
            "\u555f\u52d5", "\u9078\u9805", 
            "\u8cfc\u8cb7", "\u958b\u59cb", "\u514d\u8cbb\u8a66\u7528", "\u514d\u8cbb\u4e0b\u8f09",
            "\u5206\u4eab", "\u4f7f\u7528\u8005\u8cc7\u8a0a", "\u8aaa\u660e", 
            "\u95dc\u65bc", "\u7db2\u4e0a\u4ed8\u6b3e", "\u77ed\u8a0a\u4ed8\u6b3e", 
            "\u66f4\u65b0\u5730\u5340\u5217\u8868",
            "\u505c\u6b62",
            "\u641c\u5c0b", "\u63d0\u4ea4", "\u7537", "\u5973", "\u662f",  
            "\u5426","\u53d6\u6d88","\u5176\u4ed6","\u767c\u9001", "WAP\u4ed8\u6b3e",
            "\u7acb\u5373\u8cfc\u8cb7","\u958b\u555f\u4e0b\u8f09", "\u8a02\u95b1",
            "\u66f4\u65b0", "\u5e33\u865f","\u767b\u5165","\u767b\u8a18", "\u6392\u540d"},
            
            // Chinese Simplified
            {"\u786e\u8ba4","\u7f16\u8f91","\u9000\u51fa","\u786e\u8ba4","\u8fd4\u56de","\u9009\u62e9",
            "\u542f\u52a8", "\u9009\u9879", "\u8d2d\u4e70", "\u5f00\u59cb", "\u514d\u8d39\u8bd5\u7528",
            "\u514d\u8d39\u4e0b\u8f7d", "\u5206\u4eab", "\u4f7f\u7528\u8005\u8d44\u8baf", 
            "\u5e2e\u52a9", "\u5173\u4e8e", "\u7f51\u4e0a\u4ed8\u6b3e", "\u6fc0\u6d3b", 
            "\u66f4\u65b0\u5730\u533a\u5217\u8868",
            "\u505c\u6b62", "\u641c\u5bfb", 
            "\u63d0\u4ea4", "\u7537", "\u5973", "\u662f", "\u5426", "\u53d6\u6d88",  
            "\u5176\u4ed6","\u6fc0\u6d3b", "WAP\u4ed8\u6b3e", "\u7acb\u5373\u8d2d\u4e70",
            "\u5f00\u542f\u4e0b\u8f7d", "\u6fc0\u6d3b", "\u66f4\u65b0",
            "\u5e10\u53f7","\u767b\u5165","\u767b\u8bb0", "\u6392\u540d"}

    };
    
    /**
     * Each language row holds two entries, and the messages initializer joins entry 0 and entry 1
     * of the matching row into one sentence. So every row needs at least two entries, or building
     * an instance throws ArrayIndexOutOfBoundsException. This field is declared before messages
     * because messages reads it while initializing. Java rejects a read by simple name of a field
     * declared later in the class.
     */
    private String[][] sectionNames    = {
            {"Catalogue", "appdepot.example"},
            {"\u76ee\u9304", "appdepot.example"},
            {"\u76ee\u5f55", "appdepot.example"}
    };
    
    /**
     * The rows differ in length. The English row holds the domain split into two pieces, while
     * rows 1 and 2 hold it as a single string. The messages initializer matches this: it joins
     * siteDomains[0][0] with siteDomains[0][1] for English, but uses only siteDomains[1][0] and
     * siteDomains[2][0] for the other rows. Changing how a row is split means changing those
     * initializers too. Callers of getSiteDomains get a one- or two-element array depending on the
     * language. Joining all elements in order yields the full domain for every row.
     */
    private String[][] siteDomains    = {
            {"appdepot.", "example"},
            {"appdepot.example"},
            {"appdepot.example"}
    };
    
    /**
     * Static, so unlike the tables above it is one value for the whole program, not one per
     * instance. It is not final, so any code that can see it may replace it at run time. This
     * class only initializes it and never reads it.
     */
    public static String defaultTag = "0";
    
    /**
     * Three rows, indexed by languageIndex, with parallel columns: entry 0 of each row is the same
     * message in each language. The Chinese rows carry position markers such as // 0, // 3 and //
     * 5 at the matching indices; English index 5 is "Connecting". Many entries contain upper-case
     * tokens such as GENDER, GAME_PRICE, WEB_PURCHASE_CODE, SUBSCRIPTION_DATE, APP_NAME, GAME_ID,
     * DATA_USERNAME and DATA_REDEMPTIONPOINTS. getMessage returns these tokens unchanged, so any
     * substitution has to happen after the string is fetched.
     */
    private String[][] messages        = {
            // English
            {
            "Sharing completed.",
            "Sharing failed.",
            "This application requires you to switch on the Bluetooth device. Otherwise, it will exit.",
            "Your region:",
            "Please turn on your Bluetooth to run this application. \nIt will exit.",
            "Connecting",
            "Please wait ...",
            "Updating data ...",
            "Hello, I am Ha Ha GENDER.\nNice to meet you in AppDepot.",
            "Invalid input !  Name should not contains non-letter characters!",
            "Please enter your name.",
            "Name: ",
            "Gender: ",
            "AppDepot Version:\n1.3 (810.22.1)\n\n" +
                "GAME_VERappdepot.example\n" +
                "Support: help@appdepot.example\n" +
                "Copyrighted \u00a9 2007\n" +
                "Sample Studio Inc.",
            "To purchase, please go to www.appdepot.example with PC, and enter the purchasing code below at the \"Quick Purchase\" section: \n" +
                "\nWEB_PURCHASE_CODE",
            "You are going to pay GAME_PRICE by sending an SMS. " +
                "After payment is confirmed, you will receive an incoming SMS with your " +
                "activation code.\n\n" +
                "To purchase, press \"Send\". You will be billed by your carrier.",
            "HELP\n\n" +
            "Purchase - select payment method and follow the instructions to purchase.\n\n" +
            "Activate - enter your activation code to activate full version.\n\n" +
            "Trial - run the trial version of this software.  Some features are locked in trial version.\n\n" +
            "More FREE downloads - visit AppDepot's website and download other mobile contents.  Internet access required.\n\n" +
            "Start - run the full version of this software.\n\n" +
            "Share - transfer this software to other mobile.",
            "Activation failure",
            "Activation successful",
            "Activated. Thank you for purchasing.",
            "Invalid activation code. Please try again.",
            "Please enter your activation code:",
            "Updating ... Please wait!",
            "Connection failure",
            "This installation does not support software sharing",
            "Invalid activation code.  Please try again.",
            "Press \"Send\" to share this software with other mobile now.",
            "Please start your BT Device",
            "Start Sent file",
            "Progress ",
            "Enter your name here: ",
            "Your Gender: ",
            "Input Error",
            "Input name should not contains non-letter characters!",
            "Confirm to send SMS payment?",
            "Please select:",
            "Do you have your activation code already?",
            "More FREE Apps at " + siteDomains[0][0] + siteDomains[0][1],
            "Your purchase message is being sent.\n\n" +
                "When payment is confirmed, you will receive an incoming SMS " +
                "with your activation code.  Please return to main page, select " +
                "\"Activate\" and enter your activation code to get your full version.\n\n" +
                "Press \"OK\" to return to main page.",
            "Purchase - select payment method and follow the instructions to purchase.",
            "Activate - enter your activation code.",
            "Free trial - run the trial version of this software.  Some features are locked in trial version.",
            "Free downloads - visit AppDepot's website and download other mobile contents.  (Internet access required)",
            "Start - run this software.",
            "Share - transfer this software to other mobile.",
            "\n\nWhen payment is confirmed, you will receive your activation code.  " +
                "Please return to main page, select \"Activate\" and enter your activation code.",
            
            "    This Service was developed by Sample Studio Inc.. To the greatest " +
                "extent permitted by applicable law, Sample Studio Inc. hereby disclaims any " +
                "and all responsibilities in respect of this Service.\n\n" +
                "    In no event will Sample Studio Inc. or any of their associated companies, be liable " +
                "for direct, special, incidental, consequential or other damages (including " +
                "lost profit, lost data, or downtime costs), arising out of the use, " +
                "inability to use, or the results of the use of the Service, whether based " +
                "in contract, tort or other legal principle, and whether or not any of the " +
                "foregoing parties has been advised of the possibility of such damages.\n\n" +
                "    You hereby accept the above and your use of this Service is entirely " +
                "at your own risk.\n\n" +
                "Disable this message?\n\n" +
                "    This Service is created and designed by Sample Studio Inc..\n\n" +
                "    http://www.samplestudio.example/",
            "To purchase, press \"Buy now\".  You will be redirected to an WAP page.",
            "This Service was developed by Sample Studio Inc. with the authorization of " +
                "Northwind Partners Inc.. To the greatest " +
                "extent permitted by applicable law, Sample Studio Inc. hereby disclaims any " +
                "and all responsibilities in respect of this Service.\n\n" +
                "In no event will Sample Studio Inc. or any of their associated companies, be liable " +
                "for direct, special, incidental, consequential or other damages (including " +
                "lost profit, lost data, or downtime costs), arising out of the use, " +
                "inability to use, or the results of the use of the Service, whether based " +
                "in contract, tort or other legal principle, and whether or not any of the " +
                "foregoing parties has been advised of the possibility of such damages.\n\n" +
                "You hereby accept the above and your use of this Service is entirely " +
                "at your own risk.\n\n\n\n" +
                "This Service is created and designed by Sample Studio Inc..\n" +
                "http://www.samplestudio.example/",
            "Cannot read country file. SMS Payment is not allowed.",
            "More FREE Apps inside " + sectionNames[0][0] + " and " + sectionNames[0][1],
            "Help Desk Support: help@appdepot.example",
            "If you cannot find your region in the list, press \"Update region list\". If you still cannot find your region after updating the list, you can go back and choose \"" +
                buttonLabels[0][16] + "\" to purchase this application in our web site (if applicable).",
            "Your payment has been sent successfully.",
            "Your payment was failed.",
            "Processing...",
            "You are going to pay GAME_PRICE by sending an SMS.  After payment is confirmed, you " +
                "will receive an incoming SMS.\n\n" +
                "To subscribe, press \"Send\".  You will be billed by your carrier.",
            "This is a subscription based software. By subscribing, you will receive a SUBSCRIPTION_DATE " +
                "days subscription. This means you will be able to freely use the software for SUBSCRIPTION_DATE " +
                "days. The following is the instruction:",
                "1. To subscribe, press \"OK\" and select your payment method.\n" +
                    "2. After payment, go back to main page and select \"Start\".\n" +
                    "3. You will have to connect to our server via Internet to obtain your license.",
            "For help, please contact us at help@appdepot.example.",
            "To subscribe, press \"Buy now\".  You will be redirected to an WAP page.",
            "To subscribe, please go to www.appdepot.example with PC, and enter the purchasing " +
                "code at the \"Quick Purchase\" section:\n" +
                "\nWEB_PURCHASE_CODE",
            "\n\nWhen payment is confirmed, please return to main page, select \"Start\" and obtain your " +
                "license from Internet.",
            "Invalid subscription length. Please contact software provider.",
            "No license found.  Connect to Internet and update?",
            "License acquired.",
            "No license found.  Subscribe now?",
            "Unable to acquire license. Try again later.",
            "Obtaining subscription license",
            "Subscribe - read subscription details, select payment method and follow the instructions to subscribe.",
            "Start - obtain license and run this software.  Internet access may required.",
            "Your purchase message is being sent.\n\nWhen payment is confirmed, you will " +
                "receive an incoming SMS.  Please return to main page, select \"Start\" " +
                "and obtain your license from Internet.\n\nPress \"OK\" to return to main page.", 
            "You can enter your friend's phone number and select \"Send\" to send an SMS to recommend this application.",
            "Your message has been sent.",
            "Your friend would like to recommand \"APP_NAME\" to you. Please go to http://www.appdepot.example/share.php?gameid=GAME_ID to download.",
            "Your friend would like to recommand \"APP_NAME\" to you. Please go to http://3g.qq.com/forward.jsp?from=kjavagame&bid=4 to download.",
            "Exit ?",
            "Exit and open WAP page?",
            "Plase enter 11 digits for telephone number.",
            "Game Version:\n", 
            "We need to update your region list. Connect to Internet?",
            "The SMS message has been sent successfully.",
            "The SMS sharing was failed.",
            "Email Address",
            "Password",
            "Login success\n\n"
                + "Account name: \nDATA_USERNAME \n\n"
                + "Redemption points: \nDATA_REDEMPTIONPOINTS",
            "Login failed",
            "Ranking: data error"
            },
            
            // Chinese Traditional
            {
            "\u50b3\u9001\u6210\u529f\n\u8acb\u6309\u300c\u8fd4\u56de\u300d" +
            "\u56de\u5230\u83dc\u55ae...", // 0
            "\u50b3\u9001\u5931\u6557\n\u8acb\u6309\u300c\u8fd4\u56de\u300d\u56de\u5230\u83dc\u55ae...",
            "\u56e0\u4fdd\u5b89\u95dc\u4fc2\uff0c\u9019\u500b\u7a0b\u5f0f\u9700\u8981\u958b\u555f\u85cd" +
            "\u82bd\u8a2d\u5099\u53ca\u9023\u63a5\u5230\u4e92\u806f\u7db2\u3002\u5426\u5247\uff0c\u9019\u500b" +
            "\u7a0b\u5f0f\u6703\u7d42\u7d50\u3002",
            "\u4f60\u7684\u5730\u5340\uff1a",
            "\u8acb\u5148\u555f\u52d5\u85cd\u82bd\u4ee5\u57f7\u884c\u672c\u7a0b\u5f0f\uff0c\u7a0b" +
            "\u5f0f\u5c07\u6703\u7d42\u7d50\u3002",
            "\u6b63\u5728\u9023\u7dda",// 5
            "\u8acb\u7b49\u5019 ...",
            "\u8cc7\u6599\u66f4\u65b0\u4e2d ...",
            "\u4f60\u597d\uff0c\u6211\u662f\u54c8\u54c8GENDER.\n" +
            "\u975e\u5e38\u9ad8\u8208\u5728 AppDepot \u8a8d\u8b58\u60a8\u3002",
            "\u8f38\u5165\u932f\u8aa4\ufe57\u540d\u7a31\u5fc5\u9808\u662f\u5b57\u5143\ufe57",
            "\u8acb\u8f38\u5165\u59d3\u540d\u3002",
            "\u59d3\u540d\ufe55",
            "\u6027\u5225\ufe55",
            "AppDepot\u7248\u672c\uff1a\n1.3 (810.22.1)\n\n" +
            "GAME_VERappdepot.example\n" +
            "\u652f\u63f4\uff1ahelp@appdepot.example\n" +
            "\u7248\u6b0a\u6240\u6709 \u00a9 2007\n" +
            "Sample Studio Inc.",
            "\u5982\u6b32\u8cfc\u8cb7\uff0c\u8acb\u5728\u96fb\u8166\u4e0a\u9032\u5165www.appdepot.example\uff0c" +
            "\u5728\u300c\u5feb\u901f\u8cfc\u8cb7\u300d\u6b04\u88e1\u8f38\u5165\u4ee5\u4e0b\u7684\u8cfc\u8cb7\u78bc\ufe55\n" +
            "\nWEB_PURCHASE_CODE",
            "\u60a8\u5c07\u8981\u767c\u9001\u77ed\u8a0a\u4e26\u652f\u4ed8GAME_PRICE\uff0c\u4ed8\u6b3e\u78ba\u8a8d\u5f8c\uff0c" +
            "\u60a8\u5c07\u6703\u6536\u5230\u4e00\u500b\u9644\u6709\u555f\u52d5\u78bc\u7684\u56de\u8986\u77ed\u8a0a\u3002\n\n" +
            "\u5982\u6b32\u8cfc\u8cb7\uff0c\u8acb\u6309\u300c\u767c\u9001\u300d\uff0c\u6b3e\u9805\u5c07\u7531\u60a8" +
            "\u7684\u7db2\u7d61\u4f9b\u61c9\u5546\u6536\u53d6\u3002",
            "\u8aaa\u660e\n\n\u8cfc\u8cb7 - \u9078\u64c7\u4ed8\u6b3e\u65b9\u5f0f\u4e26\u4f9d\u5f9e\u6307\u793a\u4f86\u8cfc\u8cb7\u5b8c\u5168\u7248\u3002\n\n" +
            "\u555f\u52d5 \u2013 \u8f38\u5165\u60a8\u7684\u555f\u52d5\u78bc\u4f86\u555f\u52d5\u5b8c\u5168\u7248\u3002\n\n" +
            "\u8a66\u7528 - \u57f7\u884c\u6b64\u8edf\u4ef6\u7684\u8a66\u7528\u7248\uff0c\u90e8\u4efd\u529f\u80fd\u5c07\u6703\u88ab\u95dc\u9589\u3002\n\n" +
            "\u66f4\u591a\u514d\u8cbb\u4e0b\u8f09 - \u700f\u89bd AppDepot \u7db2\u7ad9\uff0c" +
            "\u4e0b\u8f09\u66f4\u591a\u624b\u6a5f\u5167\u5bb9\u3002\u6b64\u529f\u80fd\u9700\u8981\u9023" +
            "\u63a5\u5230\u4e92\u806f\u7db2\u3002\n\n" +
            "\u958b\u59cb \u2013 \u57f7\u884c\u6b64\u8edf\u4ef6\u7684\u5b8c\u6574\u7248\u3002\n\n" +
            "\u5206\u4eab - \u50b3\u9001\u6b64\u8edf\u4ef6\u5230\u5176\u4ed6\u624b\u6a5f\u3002",
            "\u555f\u52d5\u5931\u6557",
            "\u555f\u52d5\u6210\u529f",
            "\u555f\u52d5\u5b8c\u6210\uff0c\u591a\u8b1d\u8cfc\u8cb7\u3002",
            "\u555f\u52d5\u78bc\u7121\u6548\uff0c\u8acb\u91cd\u65b0\u8f38\u5165\u3002",
            "\u8acb\u8f38\u5165\u60a8\u7684\u555f\u52d5\u78bc\uff1a",
            "\u66f4\u65b0\u6b63\u9032\u884c\u4e2d...\u8acb\u7b49\u4faf",
            "\u9023\u7dda\u5931\u6557",
            "\u6b64\u5b89\u88dd\u4e0d\u652f\u63f4\u8edf\u4ef6\u5206\u4eab",
            "\u555f\u52d5\u78bc\u7121\u6548\uff0c\u8acb\u91cd\u65b0\u8f38\u5165\u3002",
            "\u8acb\u6309\u300c\u767c\u9001\u300d\u4f86\u5206\u4eab\u6b64\u8edf\u4ef6\u5230\u5176\u4ed6\u624b\u6a5f\u3002",
            "\u8acb\u958b\u555f\u85cd\u82bd\u88dd\u7f6e",
            "\u958b\u59cb\u50b3\u9001\u6a94\u6848",
            "\u9032\u5ea6 ",
            "\u8acb\u8f38\u5165\u540d\u5b57\ufe55",
            "\u60a8\u7684\u6027\u5225\ufe55",
            "\u8f38\u5165\u932f\u8aa4\ufe57",
            "\u540d\u7a31\u5fc5\u9808\u662f\u5b57\u5143\ufe57",
            "\u78ba\u5b9a\u8981\u767c\u9001\u4ed8\u6b3e\u77ed\u8a0a\u55ce\uff1f",
            "\u8acb\u9078\u64c7\uff1a",
            "\u60a8\u5df2\u7d93\u6709\u555f\u52d5\u78bc\uff1f",
            "\u66f4\u591a\u514d\u8cbb\u5167\u5bb9\u5728 " + siteDomains[1][0],
            "\u6b63\u767c\u9001\u60a8\u7684\u8cfc\u8cb7\u77ed\u8a0a\u3002\n\n\u7576\u78ba\u8a8d\u4e86\u6b3e\u9805\u5f8c\uff0c" +
                "\u60a8\u5c07\u6703\u6536\u5230\u4e00\u500b\u9644\u6709\u555f\u52d5\u78bc\u7684\u56de\u8986\u77ed\u8a0a\u3002" +
                "\u8acb\u56de\u5230\u4e3b\u9801\u9762\uff0c\u9078\u64c7\u300c\u555f\u52d5\u300d\u4e26\u8f38\u5165\u60a8\u7684" +
                "\u555f\u52d5\u78bc\u3002\n\n\u6309\u300c\u78ba\u5b9a\u300d\u8fd4\u56de\u4e3b\u9801\u9762\u3002",
            "\u8cfc\u8cb7 - \u9078\u64c7\u4ed8\u6b3e\u65b9\u5f0f\u4e26\u4f9d\u5f9e\u6307\u793a\u4f86\u8cfc\u8cb7\u3002",
            "\u555f\u52d5 - \u8f38\u5165\u60a8\u7684\u555f\u52d5\u78bc\u3002",
            "\u514d\u8cbb\u8a66\u7528 - \u57f7\u884c\u6b64\u8edf\u4ef6\u7684\u8a66\u7528\u7248\uff0c\u90e8\u4efd\u529f\u80fd\u5c07\u6703\u88ab\u95dc\u9589\u3002",
            "\u514d\u8cbb\u4e0b\u8f09 - \u700f\u89bd AppDepot \u7db2\u7ad9\uff0c\u4e0b\u8f09\u66f4\u591a\u624b\u6a5f\u5167\u5bb9\u3002\uff08\u6b64\u529f\u80fd\u9700\u8981\u9023\u63a5\u5230\u4e92\u806f\u7db2\uff09",
            "\u958b\u59cb - \u57f7\u884c\u6b64\u8edf\u4ef6\u3002",
            "\u5206\u4eab - \u50b3\u9001\u6b64\u8edf\u4ef6\u5230\u5176\u4ed6\u624b\u6a5f\u3002",
            "\n\n\u7576\u78ba\u8a8d\u4e86\u6b3e\u9805\u5f8c\uff0c\u60a8\u5c07\u6703\u6536\u5230\u60a8\u7684\u555f\u52d5\u78bc\u3002" +
                "\u8acb\u56de\u5230\u4e3b\u9801\u9762\uff0c\u9078\u64c7\u300c\u555f\u52d5\u300d\u4e26\u8f38\u5165\u60a8" +
                "\u7684\u555f\u52d5\u78bc\u3002",
            "    \u672c\u670d\u52d9\u7531 Sample Studio Inc. \u958b\u767c\uff0c" +
                "\u65bc\u9069\u7528\u6cd5\u5f8b\u5141\u8a31\u7684\u6700\u5927" +
                "\u9650\u5ea6\u5167\uff0cSample Studio Inc. \u5c0d\u8a72" +
                "\u670d\u52d9\u4e0d\u627f\u64d4\u4efb\u4f55\u8cac\u4efb\u3002\n\n" +
                "    \u9664\u975e\u9069\u7528\u6cd5\u5f8b\u7981\u6b62\uff0c" +
                "Sample Studio Inc. \u53ca\u5176\u5404\u95dc\u806f\u516c\u53f8" +
                "\u5747\u4e0d\u5c0d\u4efb\u4f55\u9593\u63a5\u3001\u5076\u7136" +
                "\u3001\u5f8c\u679c\u6027\u7684\u640d\u5931\uff0c\u5176\u4e2d" +
                "\u5305\u62ec\u4f46\u4e0d\u9650\u65bc\uff1a\u5229\u6f64\u640d" +
                "\u5931\u3001\u8cc7\u6599\u907a\u5931\u6216\u6bc0\u58de\u3001" +
                "\u6216\u505c\u5de5\u6210\u672c\u8ca0\u8cac\u3002\u4e0d\u7ba1\u4e0a" +
                "\u8ff0\u60c5\u6cc1\u662f\u5426\u8207\u5408\u7d04\u3001\u4fb5\u6b0a" +
                "\u884c\u70ba\u3001\u758f\u5ffd\u76f8\u95dc\u6216\u8005\u662f\u7531" +
                "\u5176\u9020\u6210\u7684\uff0c\u53ca\u4e0d\u7ba1\u4e0a\u8ff0\u516c" +
                "\u53f8\u5df2\u7d93\u88ab\u77e5\u6703\u4e0a\u8ff0\u640d\u5931\u4e4b" +
                "\u53ef\u80fd\u6027\u3002\n\n" +
                "    \u60a8\u5728\u6b64\u540c\u610f\u53ca\u63a5\u53d7\u4e0a\u8ff0\u689d" +
                "\u6b3e\u4e26\u5c0d\u4f7f\u7528\u670d\u52d9\u5b8c\u5168\u5730\u8cac\u4efb" +
                "\u81ea\u8ca0\u3002\n\n" +
                "    \u672c\u670d\u52d9\u662f\u7531 Sample Studio Inc. \u8a2d\u8a08\u8207" +
                "\u88fd\u9020\u3002\n" +
                "    http://www.samplestudio.example/",
            "\u5982\u6b32\u8cfc\u8cb7\uff0c\u8acb\u6309\u300c\u7acb\u5373\u8cfc\u8cb7\u300d\uff0c\u60a8\u5c07\u6703\u958b\u555f\u4e00\u500bWAP\u7db2\u9801\u3002",
            " \u672c\u670d\u52d9\u7531 Sample Studio Inc. \u7d93 Northwind Partners Inc. " +
                "\u6388\u6b0a\u958b\u767c\uff0c\u65bc\u9069\u7528\u6cd5\u5f8b\u5141\u8a31\u7684\u6700" +
                "\u5927\u9650\u5ea6\u5167\uff0cSample Studio Inc. \u5c0d\u8a72\u670d\u52d9\u4e0d\u627f\u64d4\u4efb\u4f55" +
                "\u8cac\u4efb\u3002\n\n" +
                "\u9664\u975e\u9069\u7528\u6cd5\u5f8b\u7981\u6b62\uff0cSample Studio Inc. \u53ca\u5176\u5404\u81ea\u95dc\u806f" +
                "\u516c\u53f8\u5747\u4e0d\u5c0d\u4efb\u4f55\u9593\u63a5\u3001\u5076\u7136\u3001\u5f8c\u679c\u6027\u7684" +
                "\u640d\u5931\uff0c\u5176\u4e2d\u5305\u62ec\u4f46\u4e0d\u9650\u65bc\uff1a\u5229\u6f64\u640d\u5931\u3001" +
                "\u8cc7\u6599\u907a\u5931\u6216\u6bc0\u58de\u3001\u6216\u505c\u5de5\u6210\u672c\u8ca0\u8cac\u3002\u4e0d" +
                "\u7ba1\u4e0a\u8ff0\u60c5\u6cc1\u662f\u5426\u8207\u5408\u7d04\u3001\u4fb5\u6b0a\u884c\u70ba\u3001\u758f" +
                "\u5ffd\u76f8\u95dc\u6216\u8005\u662f\u7531\u5176\u9020\u6210\u7684\uff0c\u53ca\u4e0d\u7ba1\u4e0a\u8ff0" +
                "\u516c\u53f8\u5df2\u7d93\u88ab\u77e5\u6703\u4e0a\u8ff0\u640d\u5931\u4e4b\u53ef\u80fd\u6027\u3002\n\n" +
                "\u60a8\u5728\u6b64\u540c\u610f\u53ca\u63a5\u53d7\u4e0a\u8ff0\u689d\u6b3e\u4e26\u5c0d\u4f7f\u7528\u670d" +
                "\u52d9\u5b8c\u5168\u5730\u8cac\u4efb\u81ea\u8ca0\u3002\n\n\n\n" +
                "\u672c\u670d\u52d9\u662f\u7531 Sample Studio Inc. \u8a2d\u8a08\u8207\u88fd\u9020\u3002\n\nhttp://www.samplestudio.example/",
            "\u4e0d\u80fd\u8b80\u53d6\u570b\u5bb6\u7de8\u865f\uff0c\u77ed\u8a0a\u4ed8\u6b3e\u4e0d\u80fd\u4f7f\u7528\u3002",
            "\u66f4\u591a\u514d\u8cbb\u5167\u5bb9\u5728" + sectionNames[1][0] + "\u53ca" + sectionNames[1][1],
            "\u6280\u8853\u652f\u63f4\uff1ahelp@appdepot.example",
            "\u82e5\u60a8\u672a\u80fd\u627e\u5230\u60a8\u7684\u5730\u5340\uff0c\u8acb\u6309\u300c\u66f4\u65b0\u5730\u5340\u5217\u8868\u300d\u3002" +
                "\u82e5\u60a8\u4f9d\u7136\u672a\u80fd\u627e\u5230\u60a8\u7684\u5730\u5340\uff0c\u8acb\u8fd4\u56de" +
                "\u9078\u64c7\u300c\u7db2\u4e0a\u4ed8\u6b3e\u300d\uff08\u5982\u9069\u7528\uff09\u3002",
            "\u4f60\u7684\u77ed\u8a0a\u4ed8\u6b3e\u5df2\u7d93\u88ab\u7d0d",
            "\u4f60\u7684\u77ed\u8a0a\u4ed8\u6b3e\u7121\u6cd5\u5b8c\u6210\u3002",
            "\u8655\u7406\u4e2d...",
            "\u60a8\u5c07\u8981\u767c\u9001\u77ed\u8a0a\u4e26\u652f\u4ed8GAME_PRICE\uff0c\u4ed8\u6b3e" +
                "\u78ba\u8a8d\u5f8c\uff0c\u60a8\u5c07\u6703\u6536\u5230\u4e00\u500b\u56de\u8986\u77ed\u8a0a\u3002\n\n" +
                "\u5982\u6b32\u8a02\u95b1\uff0c\u8acb\u6309\u300c\u767c\u9001\u300d\uff0c\u6b3e\u9805\u5c07\u7531" +
                "\u60a8\u7684\u7db2\u7d61\u4f9b\u61c9\u5546\u6536\u53d6\u3002",
            "\u9019\u662f\u4e00\u500b\u8a02\u95b1\u5f62\u5f0f\u7684\u8edf\u4ef6\uff0c\u6bcf\u4e00\u6b21\u8a02\u95b1\u53ef\u4f9b\u60a8" + 
                "\u81ea\u7531\u4f7f\u7528\u6b64\u8edf\u4ef6\u9054SUBSCRIPTION_DATE\u5929\u3002\u8acb\u6309\u4ee5\u4e0b" + 
                "\u6b65\u9a5f\u4f86\u8a02\u95b1\uff1a",
            "1. \u6309\u300c\u78ba\u8a8d\u300d\u4e26\u9078\u64c7\u60a8\u7684\u4ed8\u6b3e\u65b9\u5f0f\u3002\n" +
                "2. \u4ed8\u6b3e\u78ba\u8a8d\u5f8c\uff0c\u8acb\u56de\u5230\u4e3b\u9801\u9762\uff0c\u9078\u64c7" +
                "\u300c\u958b\u59cb\u300d\u3002\u60a8\u5c07\u6703\u7d93\u4e92\u806f\u7db2\u9023\u63a5\u5230\u6211" +
                "\u5011\u7684\u4f3a\u670d\u5668\u4f86\u53d6\u5f97\u60a8\u7684\u8a02\u95b1\u8a8d\u8b49\u3002",
            "\u4f7f\u7528\u671f\u904e\u5f8c\uff0c\u8acb\u91cd\u8986\u4ee5\u4e0a\u64cd\u4f5c\u3002" + 
                "\u5982\u9700\u5354\u52a9\uff0c\u8acb\u8207\u6211\u5011\u806f\u7d61\uff1a" +
                " help@appdepot.example\u3002",
            "\u5982\u6b32\u8a02\u95b1\uff0c\u8acb\u6309\u300c\u7acb\u5373\u8cfc\u8cb7\u300d\uff0c\u60a8\u5c07" +
                "\u6703\u958b\u555f\u4e00\u500bWAP\u7db2\u9801\u3002",
            "\u5982\u6b32\u8a02\u95b1\uff0c\u8acb\u5728\u96fb\u8166\u4e0a\u9032\u5165" + 
                "www.appdepot.example\uff0c\u5728\u300c\u5feb\u901f\u8cfc\u8cb7\u300d\u6b04" +
                "\u88e1\u8f38\u5165\u4ee5\u4e0b\u8cfc\u8cb7\u78bc\uff1a\n" +
                "\nWEB_PURCHASE_CODE",
            "\n\n\u7576\u78ba\u8a8d\u4e86\u6b3e\u9805\u5f8c\uff0c\u8acb\u56de\u5230\u4e3b\u9801\u9762\uff0c" +
                "\u9078\u64c7\u300c\u958b\u59cb\u300d\uff0c\u9023\u63a5\u5230\u4e92\u806f\u7db2\u4e26\u53d6" +
                "\u5f97\u8a02\u95b1\u8a8d\u8b49\u3002", 
            "\u8a02\u95b1\u671f\u7121\u6548\uff0c\u8acb\u806f\u7d61\u8edf\u4ef6\u4f9b\u61c9\u5546\u3002",
            "\u6c92\u6709\u8a02\u95b1\u8a8d\u8b49\uff0c\u8981\u9023\u63a5\u5230\u4e92\u806f\u7db2\u4f86\u66f4\u65b0\u55ce\uff1f", 
            "\u5df2\u53d6\u5f97\u8a02\u95b1\u8a8d\u8b49\u3002",
            "\u6c92\u6709\u8a02\u95b1\u8a8d\u8b49\uff0c\u8981\u8a02\u95b1\u55ce\uff1f",
            "\u7121\u6cd5\u53d6\u5f97\u8a02\u95b1\u8a8d\u8b49\uff0c\u8acb\u7a0d\u5f8c\u518d\u8a66\u3002",
            "\u6b63\u5728\u9023\u63a5\u5230\u4f3a\u670d\u5668",
            "\u8a02\u95b1 - \u67e5\u770b\u8a02\u95b1\u8a73\u60c5\uff0c\u9078\u64c7\u4ed8\u6b3e\u65b9\u5f0f\u4e26\u4f9d\u5f9e\u6307\u793a\u4f86\u8a02\u95b1\u3002",
            "\u958b\u59cb - \u66f4\u65b0\u8a02\u95b1\u8a8d\u8b49\u4e26\u57f7\u884c\u6b64\u8edf\u4ef6\u3002\u6b64\u529f\u80fd\u9700\u8981\u9023\u63a5\u5230\u4e92\u806f\u7db2\u3002",
            "\u6b63\u767c\u9001\u60a8\u7684\u8cfc\u8cb7\u77ed\u8a0a\u3002\n\n\u7576\u78ba\u8a8d\u4e86\u6b3e\u9805\u5f8c\uff0c" +
                "\u60a8\u5c07\u6703\u6536\u5230\u4e00\u500b\u56de\u8986\u77ed\u8a0a\u3002\u8acb\u56de\u5230\u4e3b\u9801" + 
                "\u9762\uff0c\u9078\u64c7\u300c\u958b\u59cb\u300d\uff0c\u9023\u63a5\u5230\u4e92\u806f\u7db2\u4e26\u53d6" + 
                "\u5f97\u8a02\u95b1\u8a8d\u8a3c\u3002\n\n\u6309\u300c\u78ba\u5b9a\u300d\u8fd4\u56de\u4e3b\u9801\u9762\u3002",
            "\u4f60\u53ef\u4ee5\u8f38\u5165\u670b\u53cb\u7684\u96fb\u8a71\u865f\u78bc\uff0c\u9078\u64c7\u201c\u9001\u51fa\u201d\uff0c" + 
                "\u900f\u904e\u77ed\u8a0a\u63a8\u4ecb\u9019\u61c9\u7528\u7a0b\u5f0f\u3002",
            "\u4f60\u7684\u77ed\u8a0a\u6b63\u5728\u9001\u51fa",
            "\u4f60\u7684\u670b\u53cb\u5411\u4f60\u63a8\u4ecb\u201cAPP_NAME\u201d\uff0c" +
            "\u4f60\u53ef\u4ee5\u5230http://www.appdepot.example/share.php?gameid=GAME_ID" +
            "\u4e0b\u8f09\u3002",
            "\u4f60\u7684\u670b\u53cb\u5411\u4f60\u63a8\u4ecb\u201cAPP_NAME\u201d\uff0c" +
            "\u4f60\u53ef\u4ee5\u5230http://3g.qq.com/forward.jsp?from=kjavagame&bid=4" +
            "\u4e0b\u8f09\u3002",
            "\u96e2\u958b\uff1f",
            "\u96e2\u958b\u53ca\u958b\u555fWAP\u7db2\u9801\uff1f",
            "\u8acb\u8f38\u516511\u4f4d\u7684\u96fb\u8a71\u865f\u78bc",
            "\u904a\u6232\u7248\u672c\uff1a\n", 
            "\u60a8\u7684\u5730\u5340\u5217\u8868\u9700\u8981\u66f4\u65b0\uff0c\u8981\u9023\u63a5\u5230\u4e92\u806f\u7db2\u55ce\uff1f",
            "\u4f60\u7684\u77ed\u8a0a\u5df2\u7d93\u6210\u529f\u9001\u51fa\u3002",
            "\u4f60\u7684\u77ed\u8a0a\u5206\u4eab\u7121\u6cd5\u5b8c\u6210\u3002",
            "\u96fb\u90f5\u5730\u5740",
            "\u5bc6\u78bc",
            "\u6210\u529f\u767b\u5165\n\n\u540d\u7a31\uff1a\nDATA_USERNAME" +
                "\n\n\u7a4d\u5206\uff1a\nDATA_REDEMPTIONPOINTS",
            "\u767b\u5165\u5931\u6557",
            "\u6392\u540d\uff1a\u8cc7\u6599\u932f\u8aa4"
            },
            
            // Chinese Simplified
            {
            "\u4f20\u9001\u6210\u529f\n\u8bf7\u6309\u300c\u8fd4\u56de\u300d\u56de\u5230\u83dc\u5355...",
            "\u4f20\u9001\u5931\u8d25\n\u8bf7\u6309\u300c\u8fd4\u56de\u300d\u56de\u5230\u83dc\u5355...",
            "\u56e0\u4fdd\u5b89\u5173\u7cfb\uff0c\u8fd9\u4e2a\u7a0b\u5f0f\u9700\u8981\u5f00\u542f\u84dd" +
            "\u82bd\u8bbe\u5907\u53ca\u8fde\u63a5\u5230\u4e92\u8054\u7f51\u3002\u5426\u5219\uff0c" +
            "\u8fd9\u4e2a\u7a0b\u5f0f\u4f1a\u7ec8\u7ed3\u3002",
            "\u60a8\u7684\u5730\u533a\uff1a", // 3
            "\u8bf7\u5148\u542f\u52a8\u84dd\u82bd\u4ee5\u6267\u884c\u672c\u7a0b\u5f0f\uff0c" +
            "\u7a0b\u5f0f\u5c06\u4f1a\u7ec8\u7ed3\u3002",
            "\u6b63\u5728\u8fde\u63a5",
            "\u8bf7\u7b49\u5019 ...",
            "\u8d44\u6599\u66f4\u65b0\u4e2d ...",
            "\u60a8\u597d\uff0c\u6211\u662f\u54c8\u54c8GENDER\u3002\n \n" +
            "\u975e\u5e38\u9ad8\u5174\u5728 AppDepot \u8ba4\u8bc6\u60a8\u3002",
            "\u8f93\u5165\u9519\u8bef\ufe57\u540d\u79f0\u5fc5\u987b\u662f\u5b57\u5143\ufe57",
            "\u8bf7\u8f93\u5165\u59d3\u540d\u3002",
            "\u59d3\u540d\ufe55",
            "\u6027\u5225\ufe55",
            "AppDepot\u7248\u672c\uff1a\n1.3 (810.22.1)\n\n" +
                "GAME_VERappdepot.example\n" +
                "\u652f\u63f4\uff1ahelp@appdepot.example\n" +
                "\u7248\u6743\u6240\u6709 \u00a9 2007\n" +
                "Sample Studio Inc.",
            "\u5982\u6b32\u8d2d\u4e70\uff0c\u8bf7\u5728\u8ba1\u7b97\u673a\u4e0a\u8fdb\u5165" +
            "www.appdepot.example\uff0c\u5728\u300c\u5feb\u901f\u8d2d\u4e70\u300d\u680f\u91cc" +
            "\u8f93\u5165\u4ee5\u4e0b\u8d2d\u4e70\u7801\uff1a\n\nWEB_PURCHASE_CODE",
            "\u60a8\u5c06\u8981\u6fc0\u6d3b\u77ed\u4fe1\u606f\u6765\u652f\u4ed8GAME_PRICE\uff0c\u4ed8\u6b3e" +
            "\u786e\u8ba4\u540e\uff0c\u60a8\u5c06\u4f1a\u6536\u5230\u4e00\u4e2a\u9644\u6709\u542f\u52a8\u7801\u7684" +
            "\u56de\u590d\u77ed\u4fe1\u606f\u3002\n\n\u5982\u6b32\u8d2d\u4e70\uff0c\u8bf7\u6309\u300c\u6fc0\u6d3b" +
            "\u300d\uff0c\u6b3e\u9879\u5c06\u7531\u60a8\u7684\u7f51\u7edc\u8fd0\u8425\u5546\u6536\u53d6\u3002",
            "\u5e2e\u52a9\n\n\u8d2d\u4e70 \u2013 \u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f\u4e26\u4f9d\u4ece" +
            "\u6307\u793a\u6765\u8d2d\u4e70\u5b8c\u5168\u7248\u3002\n\n\u542f\u52a8 \u2013 \u8f93\u5165" +
            "\u60a8\u7684\u542f\u52a8\u7801\u6765\u542f\u52a8\u5b8c\u5168\u7248\u3002\n \n\u8bd5\u7528 - " +
            "\u6267\u884c\u672c\u8f6f\u4f53\u7684\u8bd5\u7528\u7248\uff0c\u90e8\u4efd\u529f\u80fd\u5c06\u4f1a" +
            "\u88ab\u5173\u95ed\u3002\n \n\u66f4\u591a\u514d\u8d39\u4e0b\u8f7d - \u6d4f\u89c8 AppDepot " + 
            "\u7f51\u7ad9\uff0c\u4e0b\u8f7d\u66f4\u591a\u624b\u673a\u5167\u5bb9\u3002\u6b64\u529f\u80fd\u9700\u8981" + 
            "\u8fde\u63a5\u5230\u56e0\u7279\u7f51\u3002\n \n\u5f00\u59cb \u2013 \u6267\u884c\u672c\u8f6f\u4f53" + 
            "\u7684\u5b8c\u6574\u7248\u3002\n \n\u5206\u4eab - \u4f20\u9001\u672c\u8f6f\u4ef6\u5230\u5176\u4ed6" +
            "\u624b\u673a\u3002",
            "\u542f\u52a8\u5931\u8d25",
            "\u542f\u52a8\u6210\u529f",
            "\u542f\u52a8\u5b8c\u6210\uff0c\u591a\u8c22\u8d2d\u4e70\u3002",
            "\u542f\u52a8\u7801\u65e0\u6548\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u3002",
            "\u8bf7\u8f93\u5165\u60a8\u7684\u542f\u52a8\u7801\uff1a",
            "\u66f4\u65b0\u6b63\u8fdb\u884c\u4e2d...\u8bf7\u7b49\u4faf",
            "\u8fde\u63a5\u5931\u8d25",
            "\u6b64\u5b89\u88c5\u4e0d\u652f\u6301\u8f6f\u4ef6\u5206\u4eab",
            "\u542f\u52a8\u7801\u65e0\u6548\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u3002",
            "\u8bf7\u6309\u300c\u6fc0\u6d3b\u300d\u6765\u5206\u4eab\u6b64\u8f6f\u4ef6\u81f3\u5176\u4ed6\u624b\u673a\u3002",
            "\u8bf7\u5f00\u542f\u84dd\u82bd\u88c5\u7f6e",
            "\u5f00\u59cb\u4f20\u9001\u6863\u6848",
            "\u8fdb\u5ea6 ",
            "\u8bf7\u8f93\u5165\u540d\u5b57\ufe55",
            "\u60a8\u7684\u6027\u5225\ufe55",
            "\u8f93\u5165\u9519\u8bef\ufe57",
            "\u540d\u79f0\u5fc5\u987b\u662f\u5b57\u5143\ufe57",
            "\u786e\u8ba4\u8981\u6fc0\u6d3b\u5417\uff1f",
            "\u8bf7\u9009\u62e9\uff1a",
            "\u60a8\u5df2\u7ecf\u6709\u542f\u52a8\u7801\uff1f",
            "\u66f4\u591a\u514d\u8d39\u5185\u5bb9\u5728 " + siteDomains[2][0],
            "\u6b63\u6fc0\u6d3b\u60a8\u7684\u8d2d\u4e70\u77ed\u4fe1\u606f\u3002\n\n\u5f53" +
                "\u786e\u8ba4\u4e86\u6b3e\u9879\u540e\uff0c\u60a8\u5c06\u4f1a\u6536\u5230\u4e00" +
                "\u4e2a\u9644\u6709\u542f\u52a8\u7801\u7684\u56de\u590d\u77ed\u4fe1\u606f\u3002" +
                "\u8bf7\u56de\u5230\u4e3b\u9875\u9762\uff0c\u9009\u62e9\u300c\u542f\u52a8\u300d" +
                "\u5e76\u8f93\u5165\u60a8\u7684\u542f\u52a8\u7801\u3002\n\n\u6309\u300c\u786e" +
                "\u8ba4\u300d\u8fd4\u56de\u4e3b\u9875\u9762\u3002",
            "\u8d2d\u4e70 - \u9009\u62e9\u4ed8\u6b3e\u65b9\u5f0f\u5e76\u4f9d\u4ece\u6307\u793a\u6765" +
                    "\u8d2d\u4e70\u3002",
            "\u542f\u52a8 - \u8f93\u5165\u60a8\u7684\u542f\u52a8\u7801\u3002",
            "\u514d\u8d39\u8bd5\u7528 - \u6267\u884c\u672c\u8f6f\u4ef6\u7684\u8bd5\u7528\u7248" + 
                    "\uff0c\u90e8\u4efd\u529f\u80fd\u5c06\u4f1a\u88ab\u5173\u95ed\u3002",
            "\u514d\u8d39\u4e0b\u8f7d - \u6d4f\u89c8 AppDepot \u7f51\u7ad9\uff0c\u4e0b" +
                    "\u8f7d\u66f4\u591a\u624b\u673a\u5185\u5bb9\u3002\uff08\u6b64\u529f\u80fd\u9700\u8981\u8fde\u63a5\u5230\u56e0\u7279\u7f51\uff09",
            "\u5f00\u59cb - \u6267\u884c\u672c\u8f6f\u4ef6\u3002",
            "\u5206\u4eab - \u4f20\u9001\u672c\u8f6f\u4ef6\u5230\u5176\u4ed6\u624b\u673a\u3002",
            "\n \n\u5f53\u786e\u8ba4\u4e86\u6b3e\u9879\u540e\uff0c\u60a8\u5c06\u4f1a\u6536\u5230" + 
                "\u60a8\u7684\u542f\u52a8\u7801\u3002\u8bf7\u56de\u5230\u4e3b\u9875\u9762\uff0c\u9009" + 
                "\u62e9\u300c\u542f\u52a8\u300d\u5e76\u8f93\u5165\u60a8\u7684\u542f\u52a8\u7801\u3002",
            "    \u672c\u670d\u52a1\u7531 Sample Studio Inc. \u5f00\u53d1\uff0c" +
                "\u4e8e\u9002\u7528\u6cd5\u5f8b\u5141\u8bb8\u7684\u6700\u5927\u9650" +
                "\u5ea6\u5185\uff0cSample Studio Inc. \u5bf9\u8be5\u670d\u52a1\u4e0d" +
                "\u627f\u62c5\u4efb\u4f55\u8d23\u4efb\u3002\n\n    \u9664\u975e\u9002" +
                "\u7528\u6cd5\u5f8b\u7981\u6b62\uff0cSample Studio Inc. \u53ca\u5176" +
                "\u5404\u5173\u8054\u516c\u53f8\u5747\u4e0d\u5bf9\u4efb\u4f55\u95f4" +
                "\u63a5\u3001\u5076\u7136\u3001\u540e\u679c\u6027\u7684\u635f\u5931" +
                "\uff0c\u5176\u4e2d\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\uff1a\u5229" +
                "\u6da6\u635f\u5931\u3001\u8d44\u6599\u9057\u5931\u6216\u6bc1\u574f" +
                "\u3001\u6216\u505c\u5de5\u6210\u672c\u8d1f\u8d23\u3002\u4e0d\u7ba1" +
                "\u4e0a\u8ff0\u60c5\u51b5\u662f\u5426\u4e0e\u5408\u7ea6\u3001\u4fb5" +
                "\u6743\u884c\u4e3a\u3001\u758f\u5ffd\u76f8\u5173\u6216\u8005\u662f" +
                "\u7531\u5176\u9020\u6210\u7684\uff0c\u53ca\u4e0d\u7ba1\u4e0a\u8ff0" +
                "\u516c\u53f8\u5df2\u7ecf\u88ab\u77e5\u4f1a\u4e0a\u8ff0\u635f\u5931" +
                "\u4e4b\u53ef\u80fd\u6027\u3002\n\n" +
                "    \u60a8\u5728\u6b64\u540c\u610f\u53ca\u63a5\u53d7\u4e0a\u8ff0" +
                "\u6761\u6b3e\u5e76\u5bf9\u4f7f\u7528\u670d\u52a1\u5b8c\u5168\u5730" +
                "\u8d23\u4efb\u81ea\u8d1f\u3002\n\n    \u672c\u670d\u52a1\u662f\u7531 " +
                "Sample Studio Inc. \u8bbe\u8ba1\u4e0e\u5236\u9020\u3002\n" +
                "    http://www.samplestudio.example/",
            "\u5982\u6b32\u8d2d\u4e70\uff0c\u8bf7\u6309\u300c\u7acb\u5373\u8d2d\u4e70\u300d\uff0c" + 
                    "\u60a8\u5c06\u4f1a\u5f00\u542f\u4e00\u4e2aWAP\u7f51\u9875\u3002",
            "\u672c\u670d\u52a1\u7531 Sample Studio Inc. \u7ecf Northwind Partners Inc. " +
                    "\u6388\u6743\u5f00\u53d1\uff0c" +
                    "\u4e8e\u9002\u7528\u6cd5\u5f8b\u5141\u8bb8\u7684\u6700\u5927\u9650\u5ea6\u5185\uff0c" +
                    "Sample Studio Inc. \u5bf9\u8be5\u670d\u52a1\u4e0d\u627f\u62c5\u4efb\u4f55" +
                    "\u8d23\u4efb\u3002\n\n\u9664\u975e\u9002\u7528\u6cd5\u5f8b\u7981\u6b62" +
                    "\uff0cSample Studio Inc. \u53ca\u5176\u5404\u81ea\u5173\u8054\u516c\u53f8" + 
                    "\u5747\u4e0d\u5bf9\u4efb\u4f55\u95f4\u63a5\u3001\u5076\u7136\u3001\u540e" +
                    "\u679c\u6027\u7684\u635f\u5931\uff0c\u5176\u4e2d\u5305\u62ec\u4f46\u4e0d" +
                    "\u9650\u4e8e\uff1a\u5229\u6da6\u635f\u5931\u3001\u8d44\u6599\u9057\u5931\u6216" +
                    "\u6bc1\u574f\u3001\u6216\u505c\u5de5\u6210\u672c\u8d1f\u8d23\u3002\u4e0d" +
                    "\u7ba1\u4e0a\u8ff0\u60c5\u51b5\u662f\u5426\u4e0e\u5408\u7ea6\u3001\u4fb5" + 
                    "\u6743\u884c\u4e3a\u3001\u758f\u5ffd\u76f8\u5173\u6216\u8005\u662f\u7531\u5176" +
                    "\u9020\u6210\u7684\uff0c\u53ca\u4e0d\u7ba1\u4e0a\u8ff0\u516c\u53f8\u5df2\u7ecf\u88ab" + 
                    "\u77e5\u4f1a\u4e0a\u8ff0\u635f\u5931\u4e4b\u53ef\u80fd\u6027\u3002\n\n\u60a8" + 
                    "\u5728\u6b64\u540c\u610f\u53ca\u63a5\u53d7\u4e0a\u8ff0\u6761\u6b3e\u5e76\u5bf9" +
                    "\u4f7f\u7528\u670d\u52a1\u5b8c\u5168\u5730\u8d23\u4efb\u81ea\u8d1f\u3002" +
                    "\n\n\u672c\u670d\u52a1\u662f\u7531 Sample Studio Inc. \u8bbe\u8ba1\u4e0e" + 
                    "\u5236\u9020\u3002\n\nhttp://www.samplestudio.example/",
            "\u4e0d\u80fd\u8bfb\u53d6\u56fd\u5bb6\u7f16\u53f7\uff0c\u77ed\u8baf\u4ed8\u6b3e\u4e0d\u80fd\u4f7f\u7528\u3002",
            "\u66f4\u591a\u514d\u8d39\u5185\u5bb9\u5728" + sectionNames[2][0] + "\u53ca" + sectionNames[2][1],
            "\u6280\u672f\u652f\u6301\uff1ahelp@appdepot.example",
            "\u82e5\u60a8\u672a\u80fd\u627e\u5230\u60a8\u7684\u5730\u533a\uff0c\u8bf7\u6309\u300c\u66f4" +
                "\u65b0\u5730\u533a\u5217\u8868\u300d\u3002\u82e5\u60a8\u4f9d\u7136\u672a\u80fd\u627e\u5230" +
                "\u60a8\u7684\u5730\u533a\uff0c\u8bf7\u8fd4\u56de\u9009\u62e9\u300c\u7f51\u4e0a\u4ed8\u6b3e" +
                "\u300d\uff08\u5982\u9002\u7528\uff09\u3002",
            "\u4f60\u7684\u77ed\u8baf\u606f\u4ed8\u6b3e\u5df2\u7ecf\u88ab\u7eb3\u3002", 
            "\u4f60\u7684\u77ed\u8baf\u606f\u4ed8\u6b3e\u65e0\u6cd5\u5b8c\u6210\u3002",
            "\u5904\u7406\u4e2d...",
            "\u60a8\u5c06\u8981\u6fc0\u6d3b\u77ed\u4fe1\u606f\u6765\u652f\u4ed8GAME_PRICE\uff0c" +
                    "\u4ed8\u6b3e\u786e\u8ba4\u540e\uff0c\u60a8\u5c06\u4f1a\u6536\u5230\u4e00\u4e2a" +
                    "\u56de\u590d\u77ed\u4fe1\u606f\u3002\n\n\u5982\u6b32\u4ed8\u8d39\u4f7f\u7528\uff0c" +
                    "\u8bf7\u6309\u300c\u6fc0\u6d3b\u300d\uff0c\u6b3e\u9879\u5c06\u7531\u60a8\u7684\u7f51" +
                    "\u7edc\u8fd0\u8425\u5546\u6536\u53d6\u3002",
            "\u8fd9\u662f\u4ed8\u8d39\u5f62\u5f0f\u7684\u8f6f\u4ef6\uff0c\u6bcf\u4e00\u6b21\u4ed8\u8d39" +
                    "\u53ef\u4f9b\u60a8\u81ea\u7531\u4f7f\u7528\u6b64\u8f6f\u4ef6\u8fbeSUBSCRIPTION_DATE\u5929\u3002" +
                    "\u8bf7\u6309\u4ee5\u4e0b\u6b65\u9aa4\u6765\u4ed8\u8d39\uff1a",
            "1. \u6309\u300c\u786e\u8ba4\u300d\u5e76\u9009\u62e9\u60a8\u7684\u4ed8\u6b3e\u65b9" + 
                    "\u5f0f\u3002\n2. \u4ed8\u6b3e\u786e\u8ba4\u540e\uff0c\u8bf7\u56de\u5230\u4e3b" +
                    "\u9875\u9762\uff0c\u9009\u62e9\u300c\u5f00\u59cb\u300d\u3002\u60a8\u5c06\u4f1a\u901a\u8fc7" +
                    "\u56e0\u7279\u7f51\u8fde\u63a5\u5230\u6211\u4eec\u7684\u670d\u52a1\u5668\u6765\u53d6\u5f97\u60a8\u7684\u4ed8\u8d39\u8ba4\u8bc1\u3002",
            "\u4f7f\u7528\u671f\u8fc7\u540e\uff0c\u8bf7\u91cd\u590d\u6b64\u64cd\u4f5c\u3002" +
                "\u5982\u9700\u534f\u52a9\uff0c\u8bf7\u4e0e\u6211\u4eec\u8054\u7cfb\uff1a" +
                " help@appdepot.example\u3002", 
            "\u5982\u6b32\u4ed8\u8d39\u4f7f\u7528\uff0c\u8bf7\u6309\u300c\u7acb\u5373\u8d2d\u4e70\u300d\uff0c" +
                    "\u60a8\u5c06\u4f1a\u5f00\u542f\u4e00\u4e2aWAP\u7f51\u9875\u3002",
            "\u5982\u6b32\u4ed8\u8d39\u4f7f\u7528\uff0c\u8bf7\u5728\u8ba1\u7b97\u673a\u4e0a\u8fdb\u5165" + 
                    "www.appdepot.example\uff0c\u5728\u300c\u5feb\u901f\u8d2d\u4e70\u300d\u680f" +
                    "\u91cc\u8f93\u5165\u4ee5\u4e0b\u8d2d\u4e70\u7801\uff1a\n" +
                    "\nWEB_PURCHASE_CODE",
            "\n\n\u5f53\u786e\u8ba4\u4e86\u6b3e\u9879\u540e\uff0c\u8bf7\u56de\u5230\u4e3b\u9875\u9762\uff0c\u9009" +
                    "\u62e9\u300c\u5f00\u59cb\u300d\uff0c\u8fde\u63a5\u5230\u56e0\u7279\u7f51\u5e76\u53d6\u5f97\u4ed8\u8d39\u8ba4\u8bc1\u3002",
            "\u4f7f\u7528\u671f\u65e0\u6548\uff0c\u8bf7\u8054\u7cfb\u8f6f\u4ef6\u4f9b\u5e94\u5546\u3002",
            "\u6ca1\u6709\u4ed8\u8d39\u8ba4\u8bc1\uff0c\u8981\u8fde\u63a5\u5230\u56e0\u7279\u7f51\u6765\u66f4\u65b0\u5417\uff1f", 
            "\u5df2\u53d6\u5f97\u4ed8\u8d39\u8ba4\u8bc1\u3002",
            "\u6ca1\u6709\u4ed8\u8d39\u8ba4\u8bc1\uff0c\u8981\u4ed8\u8d39\u5417\uff1f",
            "\u65e0\u6cd5\u8fde\u63a5\u5230\u670d\u52a1\u5668\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002",
            "\u6b63\u5728\u8fde\u63a5\u5230\u670d\u52a1\u5668",
            "\u4ed8\u8d39 - \u67e5\u770b\u4ed8\u8d39\u8be6\u60c5\uff0c\u9009\u62e9\u4ed8\u6b3e\u65b9" + 
                    "\u5f0f\u5e76\u4f9d\u4ece\u6307\u793a\u6765\u4ed8\u8d39\u3002",
            "\u5f00\u59cb - \u66f4\u65b0\u4ed8\u8d39\u8ba4\u8bc1\u5e76\u6267\u884c\u672c\u8f6f" + 
                   "\u4ef6\u3002\u6b64\u529f\u80fd\u9700\u8981\u8fde\u63a5\u5230\u56e0\u7279\u7f51\u3002",
            "\u6b63\u6fc0\u6d3b\u60a8\u7684\u8d2d\u4e70\u77ed\u4fe1\u606f\u3002\n\n\u5f53\u786e\u8ba4" + 
                    "\u4e86\u6b3e\u9879\u540e\uff0c\u60a8\u5c06\u4f1a\u6536\u5230\u4e00\u4e2a\u56de\u590d\u77ed" +
                    "\u4fe1\u606f\u3002\u8bf7\u56de\u5230\u4e3b\u9875\u9762\uff0c\u9009\u62e9\u300c\u5f00" + 
                    "\u59cb\u300d\uff0c\u8fde\u63a5\u5230\u56e0\u7279\u7f51\u4e26\u53d6\u5f97\u8ba2\u9605" + 
                    "\u8ba4\u8a3c\u3002\n\n\u6309\u300c\u786e\u8ba4\u300d\u8fd4\u56de\u4e3b\u9875\u9762\u3002",
            "\u4f60\u53ef\u4ee5\u8f93\u5165\u670b\u53cb\u7684\u7535\u8bdd\u53f7\u7801\uff0c\u9009\u62e9" + 
                    "\u300c\u9001\u51fa\u300d\uff0c\u900f\u8fc7\u77ed\u8baf\u63a8\u4ecb\u8fd9\u5e94\u7528\u7a0b\u5f0f\u3002",
            "\u4f60\u7684\u77ed\u8baf\u6b63\u5728\u9001\u51fa",
            "\u4f60\u7684\u670b\u53cb\u5411\u4f60\u63a8\u4ecb\u201cAPP_NAME\u201d\uff0c" +
            "\u4f60\u53ef\u4ee5\u5230http://www.appdepot.example/share.php?gameid=GAME_ID" +
            "\u4e0b\u8f7d\u3002",
            "\u4f60\u7684\u670b\u53cb\u5411\u4f60\u63a8\u4ecb\u201cAPP_NAME\u201d\uff0c" +
            "\u4f60\u53ef\u4ee5\u5230http://3g.qq.com/forward.jsp?from=kjavagame&bid=4" +
            "\u4e0b\u8f7d\u3002",
            "\u79bb\u5f00\uff1f",
            "\u79bb\u5f00\u53ca\u5f00\u542fWAP\u7f51\u9875\uff1f",
            "\u8bf7\u8f93\u516511\u4f4d\u7684\u7535\u8bdd\u53f7\u7801",
            "\u6e38\u620f\u7248\u672c\uff1a\n",
            "\u60a8\u7684\u5730\u533a\u5217\u8868\u9700\u8981\u66f4\u65b0\uff0c\u8981\u8fde\u63a5\u5230\u56e0\u7279\u7f51\u5417\uff1f",
            "\u4f60\u7684\u77ed\u8baf\u5df2\u7ecf\u6210\u529f\u9001\u51fa\u3002",
            "\u4f60\u7684\u77ed\u8baf\u5206\u4eab\u65e0\u6cd5\u5b8c\u6210\u3002",
            "\u7535\u90ae\u5730\u5740",
            "\u5bc6\u7801",
            "\u6210\u529f\u767b\u5165\n\n\u540d\u79f0\uff1a\nDATA_USERNAME" +
                "\n\n\u79ef\u5206\uff1a\nDATA_REDEMPTIONPOINTS",
            "\u767b\u5165\u5931\u8d25",
            "\u6392\u540d\uff1a\u8d44\u6599\u9519\u8bef"
            }
            
    };

    // 0 = English, 1 = Chinese Traditional, 2 = Chinese Simplified
    private byte languageIndex         = 0;
    
    // lang 3 selects the language from the device locale
    LocalizedStrings(byte lang) {
        // Validates the requested language before anything else. lang is a byte, so values below 0
        // or above 3 fall here. For example, 4, -1, or a cast such as (byte)200, which becomes
        // -56, all fall back to English. Value 3 means "detect from the device". Values 0 to 2
        // name a row directly. Every branch leaves languageIndex in the range 0 to 2 and writes
        // HotdogConfig.locale, so later reads of either never see an unset language.
        if ( lang > 3 || lang < 0) {
            // Row 0 is the English row in every table. This assignment keeps the fallback
            // explicit, even though the field initializer already set the same value.
            languageIndex = 0;
            // HotdogConfig.locale is a static field of another class. This write is therefore
            // visible across the program and replaces whatever value it held. If several instances
            // are constructed, the last constructor to run decides the stored tag.
            HotdogConfig.locale = "en";
        } else if (lang == 3) {
            // The chained assignment stores the raw value of the standard MIDP property
            // microedition.locale both in HotdogConfig.locale and in a local variable. Unlike the
            // other branches, the stored tag keeps the device's own spelling. A device that
            // reports "zh-TW" leaves "zh-TW" in HotdogConfig.locale, not a normalized tag such as
            // "zh-hk". Only the comparisons below use a lower-cased copy.
            String locale = HotdogConfig.locale = System.getProperty("microedition.locale");
            // A device that does not report the property uses the English row and tag "en".
            if (locale == null) {
                locale = HotdogConfig.locale = "en";
            }
            // Each comparison lower-cases the property, so "ZH-CN", "zh-CN" and "zh-cn" all match.
            // A bare "zh" with no region also selects Simplified Chinese. Only the hyphenated
            // forms listed here are recognized. A value such as "zh_CN" written with an
            // underscore, or "zh-SG", matches none of the tests and falls through to English.
            if (locale.toLowerCase().equals("zh") || locale.toLowerCase().equals("zh-cn")) {
                // Row 2 is the Simplified Chinese row of every table.
                languageIndex = 2;
            } else if (locale.toLowerCase().equals("zh-hk") || locale.toLowerCase().equals("zh-tw")) {
                // Both "zh-hk" and "zh-tw" pick row 1, the Traditional Chinese row. For example, a
                // device reporting "zh-TW" is lower-cased to "zh-tw" and ends with languageIndex
                // 1.
                languageIndex = 1;
            } else {
                // Any other locale, for example "en-US", "fr" or "ja", uses the English row. In
                // that case the raw device value stays in HotdogConfig.locale.
                languageIndex = 0;
            }
        } else {
            // Reached only for values 0, 1 or 2, which are valid row indices as they stand. The
            // byte is stored without conversion.
            languageIndex = lang;
            
            // Writes a fixed locale tag for the chosen row. No default case is needed, because the
            // outer branches have already limited languageIndex to 0 to 2. The tags written here
            // are the same strings the detection branch recognizes. A tag stored here would
            // therefore map back to the same row if it were fed through that detection logic.
            switch (languageIndex) {
                case 0:
                    // English row, tag "en".
                    HotdogConfig.locale = "en";
                    break;
                case 1:
                    // Row 1 always records "zh-hk", even though the detection branch also maps
                    // "zh-tw" to this row.
                    HotdogConfig.locale = "zh-hk";
                    break;
                case 2:
                    // Row 2 records "zh-cn", one of the two values the detection branch maps to
                    // Simplified Chinese.
                    HotdogConfig.locale = "zh-cn";
                    break;
            }
        }
    }
    
    /**
     * Looks up one label in the row chosen at construction. Indices past the end of that row
     * return an empty string instead of throwing. For example, idx 38 with the English row's 38
     * entries returns "". The guard checks only the upper bound. A negative idx reaches the array
     * access and throws ArrayIndexOutOfBoundsException, so callers must pass 0 or more. Because
     * the parameter is a byte, no index above 127 can be requested.
     */
    final String getButtonLabel(byte idx) {
        // Compares against the current row's own length, not the English row's. If one language
        // row is shorter, its missing tail entries come back as an empty string; there is no
        // fallback to English.
        if (idx >= buttonLabels[languageIndex].length) {
            // The result is never null. An out-of-range index produces an empty String object, not
            // an exception or null.
            return "";
        }
        
        // For example, with languageIndex 0 and idx 16 this returns "WEB Payment". With
        // languageIndex 1 or 2, the same idx returns the entry at position 16 of that row.
        return buttonLabels[languageIndex][idx];
    }
    
    /**
     * Uses the same lookup scheme as getButtonLabel, on the messages table. It returns the stored
     * template unchanged, including any upper-case tokens such as GAME_PRICE or WEB_PURCHASE_CODE.
     * Entries that were assembled from other tables come back exactly as built at construction
     * time. For example, with languageIndex 0 and idx 0 this returns "Sharing completed.", and idx
     * 5 returns "Connecting".
     */
    final String getMessage(byte idx) {
        // This bound is the chosen row's length. A negative idx is not caught here and throws at
        // the array access below. The byte parameter limits requests to at most 127.
        if (idx >= messages[languageIndex].length) {
            // Out-of-range requests return an empty String object, never null. Callers can
            // therefore display or concatenate the result without a null check.
            return "";
        }
        
        // The row is read directly, with no copying or formatting. A later language change is
        // impossible for this instance, so repeated calls with the same idx always return the same
        // string.
        return messages[languageIndex][idx];
    }
    
    /**
     * Returns 0, 1 or 2, and never 3. Even when the constructor received 3, detection has already
     * resolved it to a concrete row. Out-of-range constructor arguments show up here as 0.
     */
    final byte getLanguageIndex() {
        return languageIndex;
    }

    /**
     * Returns the two-entry row for the current language. It is the array stored in this instance,
     * not a copy. Writing into it changes what later calls on this instance return, but not the
     * messages that were already concatenated from it during initialization.
     */
    public final String[] getSectionNames() {
        return sectionNames[languageIndex];
    }
    
    /**
     * Returns this instance's own row array, not a copy. Its length depends on the language: two
     * elements for English, where the domain is split, and one element for rows 1 and 2. Callers
     * must not index element 1 unconditionally. Joining every element gives the whole domain in
     * each language.
     */
    public final String[] getSiteDomains() {
        return siteDomains[languageIndex];
    }
    
}
