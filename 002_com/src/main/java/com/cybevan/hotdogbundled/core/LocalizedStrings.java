/*
 * Holds the user-visible text for three languages as parallel string tables and picks one row of
 * each table when an instance is built. The constructor turns a locale number from 0 to 3 into a
 * row index of 0, 1 or 2, where 3 means ask the device. It also writes a matching locale name to
 * the shared Config.locale field. getLabel and getMessage then read the chosen row, using the
 * CODE_ and SHORT_ constants as column indexes, and return an empty string for an index past the
 * end. Some messages hold placeholder words named by the token constants, and a few are assembled
 * from the label and site tables while the object is built.
 */
package com.cybevan.hotdogbundled.core;

/**
 * LocalizedStrings class contains hard coded text that is used in the application. It
 * supports other languages as well. The format is string array.
 */
final class LocalizedStrings {
	// label indexes
	final static byte CODE_0 = 0;
	/**
	 * Column indexes for the label table: CODE_n picks the same meaning in every row, here "Edit"
	 * in the English row. Each value equals its label's position in all three rows, so inserting a
	 * label anywhere but at the end shifts the meaning of every later constant.
	 */
	final static byte CODE_1 = 1;
	/**
	 * "Exit" in the English row; being a byte, this and every CODE_ constant widens to the short
	 * parameter of getLabel without a cast.
	 */
	final static byte CODE_2 = 2;
	/**
	 * "Confirm" in the English row, a column apart from CODE_0 ("OK"), although rows 1 and 2 hold
	 * exactly the same string at index 0 and index 3.
	 */
	final static byte CODE_3 = 3;
	/**
	 * "Back" in the English row.
	 */
	final static byte CODE_4 = 4;
	/**
	 * "Select" in the English row.
	 */
	final static byte CODE_5 = 5;
	/**
	 * "Activate" in the English row; messages 38, 45 and 99 name this button in their own text
	 * instead of reading the label, so renaming it means editing those messages as well.
	 */
	final static byte CODE_6 = 6;
	/**
	 * "Options" in the English row; message 107 quotes it literally as part of a menu path.
	 */
	final static byte CODE_7 = 7;
	/**
	 * "Purchase" in the English row; the English help texts in messages 16 and 39 start with the
	 * same word typed in by hand.
	 */
	final static byte CODE_8 = 8;
	/**
	 * "Start" in the English row; messages 43, 58, 62, 70, 71, 111 and 113 all quote this word
	 * literally.
	 */
	final static byte CODE_9 = 9;
	/**
	 * "Free trial" in the English row, quoted by hand in messages 41 and 119.
	 */
	final static byte CODE_10 = 10;
	/**
	 * "Free downloads" in the English row; message 102 asks about it by name.
	 */
	final static byte CODE_11 = 11;
	/**
	 * "Share" in the English row; messages 44 and 109 refer to it in their text.
	 */
	final static byte CODE_12 = 12;
	/**
	 * "Profile" in the English row; CODE_34 carries the same English text, so the two columns are
	 * told apart only by index.
	 */
	final static byte CODE_13 = 13;
	/**
	 * "Help" in the English row.
	 */
	final static byte CODE_14 = 14;
	/**
	 * "About" in the English row.
	 */
	final static byte CODE_15 = 15;
	/**
	 * "WEB Payment" in the English row; the English message 52 reads menuLabels[0][16] by the
	 * literal number 16, not through this constant, so moving this label changes that message's
	 * text.
	 */
	final static byte CODE_16 = 16;
	/**
	 * "SMS Payment" in the English row.
	 */
	final static byte CODE_17 = 17;
	/**
	 * "Update region list" in the English row; message 52 also quotes this wording as plain text,
	 * so the two must be kept in step by hand.
	 */
	final static byte CODE_18 = 18;
	/**
	 * "Stop" in the English row.
	 */
	final static byte CODE_19 = 19;
	/**
	 * "Search" in the English row.
	 */
	final static byte CODE_20 = 20;
	/**
	 * "Submit" in the English row.
	 */
	final static byte CODE_21 = 21;
	/**
	 * "Male" in the English row; CODE_23 follows as its partner.
	 */
	final static byte CODE_22 = 22;
	/**
	 * "Female" in the English row.
	 */
	final static byte CODE_23 = 23;
	/**
	 * "Yes" in the English row, paired with CODE_25.
	 */
	final static byte CODE_24 = 24;
	/**
	 * "No" in the English row.
	 */
	final static byte CODE_25 = 25;
	/**
	 * "Cancel" in the English row.
	 */
	final static byte CODE_26 = 26;
	/**
	 * "Others" in the English row.
	 */
	final static byte CODE_27 = 27;
	/**
	 * "Send" in the English row; messages 15, 26 and 56 tell the user to press "Send" in their own
	 * text.
	 */
	final static byte CODE_28 = 28;
	/**
	 * "WAP Payment" in the English row; rows 1 and 2 keep the Latin "WAP" prefix in this entry.
	 */
	final static byte CODE_29 = 29;
	/**
	 * "Buy now" in the English row, quoted by hand in messages 47 and 60.
	 */
	final static byte CODE_30 = 30;
	/**
	 * "Goto Download!" in the English row; message 100 asks about it by this exact wording.
	 */
	final static byte CODE_31 = 31;
	/**
	 * "Subscribe" in the English row; messages 69, 114 and 115 refer to it by name.
	 */
	final static byte CODE_32 = 32;
	/**
	 * "Update" in the English row.
	 */
	final static byte CODE_33 = 33;
	/**
	 * Second "Profile" column in the English row, with the same text as CODE_13; rows 1 and 2 also
	 * hold a different string here than at index 13.
	 */
	final static byte CODE_34 = 34;
	/**
	 * "Login" in the English row.
	 */
	final static byte CODE_35 = 35;
	/**
	 * "Register" in the English row.
	 */
	final static byte CODE_36 = 36;
	/**
	 * "Ranking" in the English row.
	 */
	final static byte CODE_37 = 37;
	/**
	 * "Change Region" in the English row; message 107 spells it as "Change region" with a
	 * lower-case r.
	 */
	final static byte CODE_38 = 38;
	/**
	 * "Change Login" in the English row.
	 */
	final static byte CODE_39 = 39;
	/**
	 * "Redemption" in the English row.
	 */
	final static byte CODE_40 = 40;
	/**
	 * "Skip" in the English row.
	 */
	final static byte CODE_41 = 41;
	/**
	 * "Basic SDK Data"; all three rows hold this same English text, so the label reads alike in
	 * every locale.
	 */
	final static byte CODE_42 = 42;
	/**
	 * Last column: each label row has 44 entries, indexes 0 to 43, so getLabel returns "" for 44
	 * and above. Like CODE_42, its text is English in all three rows.
	 */
	final static byte CODE_43 = 43;

	/**
	 * Label table with one row per locale index and 44 columns in the same order in each row;
	 * getLabel reads row localeIndex. It is an instance field, so every LocalizedStrings builds
	 * its own copy. It must stay declared before messages, whose message 52 reads it, because Java
	 * rejects an instance initializer that refers by simple name to a field declared later.
	 */
	private String menuLabels[][] = { { "OK", "Edit", "Exit", "Confirm",
			"Back", "Select", "Activate", "Options", "Purchase", "Start",
			"Free trial", "Free downloads", "Share", "Profile", "Help",
			"About", "WEB Payment", "SMS Payment", "Update region list",
			"Stop", "Search","Submit", "Male", "Female", "Yes", "No", "Cancel" , "Others", "Send", "WAP Payment", "Buy now", "Goto Download!", "Subscribe", "Update", "Profile", "Login", "Register", "Ranking", "Change Region", "Change Login", "Redemption", "Skip", "Basic SDK Data", "Basic Game Data"},//0
	// Chinese traditional
	{		"\u78BA\u5B9A", "\u7DE8\u8F2F", "\u9000\u51FA", "\u78BA\u5B9A", "\u8FD4\u56DE", "\u9078\u64C7", "\u555F\u52D5", "\u9078\u9805", "\u8CFC\u8CB7", "\u958B\u59CB", "\u514D\u8CBB\u8A66\u7528", "\u514D\u8CBB\u4E0B\u8F09","\u5206\u4EAB","\u4F7F\u7528\u8005\u8CC7\u8A0A","\u8AAA\u660E","\u95DC\u65BC","\u7DB2\u4E0A\u4ED8\u6B3E", "\u77ED\u8A0A\u4ED8\u6B3E","\u66F4\u65B0\u5730\u5340\u5217\u8868","\u505C\u6B62", "\u641C\u5C0B", "\u63D0\u4EA4","\u7537", "\u5973", "\u662F", "\u5426", "\u53D6\u6D88", "\u5176\u4ED6", "\u767C\u9001", "WAP\u4ED8\u6B3E", "\u7ACB\u5373\u8CFC\u8CB7", "\u958B\u555F\u4E0B\u8F09", "\u8A02\u95B1", "\u66F4\u65B0", "\u5E33\u865F", "\u767B\u5165", "\u767B\u8A18", "\u6392\u540D", "\u66F4\u8B8A\u5730\u5340", "\u6539\u8B8A\u767B\u5165\u8005", "\u7A4D\u5206","\u7565\u904E", "Basic SDK Data", "Basic Game Data"	}, // 1
	// Chinese simplified
	{ "\u786E\u8ba4", "\u7f16\u8f91", "\u9000\u51fa", "\u786e\u8ba4", "\u8fd4\u56de", "\u9009\u62e9", "\u542f\u52a8", "\u9009\u9879", "\u8d2d\u4e70", "\u5f00\u59cb", "\u514d\u8d39\u8bd5\u7528", "\u514d\u8d39\u4e0b\u8f7d","\u5206\u4EAB","\u4F7F\u7528\u8005\u8D44\u8BAF","\u5E2E\u52A9","\u5173\u4E8E","\u7F51\u4E0A\u4ED8\u6B3E", "\u77ED\u4FE1\u606F\u4ED8\u6B3E","\u66F4\u65B0\u5730\u533A\u5217\u8868","\u505C\u6B62", "\u641C\u5BFB", "\u63D0\u4EA4","\u7537", "\u5973", "\u662F", "\u5426", "\u53D6\u6D88", "\u5176\u4ED6", "\u53D1\u9001", "WAP\u4ED8\u6B3E", "\u7ACB\u5373\u8D2D\u4E70", "\u5F00\u542F\u4E0B\u8F7D","\u4ED8\u8D39", "\u66F4\u65B0", "\u5E10\u53F7", "\u767B\u5165", "\u767B\u8BB0", "\u6392\u540D", "\u66F4\u53D8\u5730\u533A", "\u6539\u53D8\u767B\u5165\u8005", "\u79EF\u5206","\u7565\u8FC7", "Basic SDK Data", "Basic Game Data"	} };

	/**
	 * Two entries per row, a catalogue word and the site text; message 50 of each row joins both
	 * entries, so each row needs at least two elements or building the object throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String siteNames[][] = {	
					// English
				    { "Catalogue", "pocketarcade.example" },
					// Chinese Traditional
				    { "\u76EE\u9304", "pocketarcade.example" },
					// Chinese Simplified
					{ "\u76EE\u5F55", "pocketarcade.example" } };

	/**
	 * The English row splits the site text into two pieces that the English message 37 joins,
	 * while rows 1 and 2 hold it whole in one element and their message 37 reads only index 0. A
	 * caller of getSiteSuffixes therefore cannot assume the same array length across locales.
	 */
	private String siteParts[][] = {	
					// English
				    { "pocketarcade.", "example" },
					// Chinese Traditional
				    { "pocketarcade.example" },
					// Chinese Simplified
					{ "pocketarcade.example" } };

	/**
	 * Static, so one value shared by every instance and every locale rather than part of the
	 * per-row tables; it starts as "0".
	 */
	public static String statusCode = "0";
	//message codes
	final static short SHORT_0 = 0;
	/**
	 * Column indexes for the messages table, the counterpart of the CODE_ constants: SHORT_n picks
	 * entry n of the active row. They are short to match getMessage's parameter. This one is the
	 * failed-sharing notice.
	 */
	final static short SHORT_1 = 1;
	/**
	 * Bluetooth requirement notice; the English text warns that the program will exit, while
	 * SHORT_4 is a shorter wording of the same warning.
	 */
	final static short SHORT_2 = 2;
	/**
	 * The English text ends with a colon, so it reads as a prefix for a region name shown after
	 * it.
	 */
	final static short SHORT_3 = 3;
	final static short SHORT_4 = 4;
	/**
	 * Progress text for a connection; SHORT_6, SHORT_7 and SHORT_22 are other waiting texts.
	 */
	final static short SHORT_5 = 5;
	final static short SHORT_6 = 6;
	final static short SHORT_7 = 7;
	/**
	 * Greeting that holds the literal word GENDER, the same text as GENDER_TOKEN; the placeholder
	 * stays in the string as written unless a caller replaces it.
	 */
	final static short SHORT_8 = 8;
	/**
	 * Name validation error; SHORT_32 and SHORT_33 hold the same error split into a title and a
	 * body.
	 */
	final static short SHORT_9 = 9;
	final static short SHORT_10 = 10;
	final static short SHORT_11 = 11;
	final static short SHORT_12 = 12;
	/**
	 * About text: it holds the GAME_VER placeholder, and the version text is typed in literally
	 * rather than built from VERSION_STRING, so changing one does not change the other.
	 */
	final static short SHORT_13 = 13;
	/**
	 * Web purchase instructions ending with the WEB_PURCHASE_CODE placeholder; SHORT_61 is the
	 * subscription variant with the same placeholder.
	 */
	final static short SHORT_14 = 14;
	/**
	 * SMS purchase confirmation holding the GAME_PRICE placeholder once; SHORT_56 is the
	 * subscription variant.
	 */
	final static short SHORT_15 = 15;
	/**
	 * One long help page; SHORT_39 to SHORT_44 hold the same items as separate entries, so an edit
	 * to one form needs the same edit in the other.
	 */
	final static short SHORT_16 = 16;
	/**
	 * Activation result titles: SHORT_17 for failure, SHORT_18 for success.
	 */
	final static short SHORT_17 = 17;
	final static short SHORT_18 = 18;
	final static short SHORT_19 = 19;
	/**
	 * In the English row this differs from SHORT_25 only by one space after the first period; in
	 * rows 1 and 2 the two entries are identical strings.
	 */
	final static short SHORT_20 = 20;
	/**
	 * Prompt for the activation code, ending with a colon for the input that follows.
	 */
	final static short SHORT_21 = 21;
	final static short SHORT_22 = 22;
	final static short SHORT_23 = 23;
	final static short SHORT_24 = 24;
	/**
	 * Same wording as SHORT_20; the two indexes exist side by side, so each caller picks one.
	 */
	final static short SHORT_25 = 25;
	final static short SHORT_26 = 26;
	final static short SHORT_27 = 27;
	final static short SHORT_28 = 28;
	final static short SHORT_29 = 29;
	/**
	 * Bluetooth transfer texts: SHORT_27 asks to start the device, SHORT_28 marks the transfer
	 * start, SHORT_29 ends with a space for a progress value.
	 */
	final static short SHORT_30 = 30;
	final static short SHORT_31 = 31;
	final static short SHORT_32 = 32;
	final static short SHORT_33 = 33;
	/**
	 * SMS payment confirmation question, asked before the payment message is sent.
	 */
	final static short SHORT_34 = 34;
	final static short SHORT_35 = 35;
	/**
	 * Question that expects a yes or no answer about owning an activation code.
	 */
	final static short SHORT_36 = 36;
	/**
	 * Assembled while the object is built: the English row joins siteParts[0][0] and
	 * siteParts[0][1], rows 1 and 2 append only siteParts[n][0]. Editing siteParts after
	 * construction does not change this text.
	 */
	final static short SHORT_37 = 37;
	/**
	 * Post-SMS purchase notice for the activation flow; SHORT_71 is the matching text for the
	 * subscription flow.
	 */
	final static short SHORT_38 = 38;
	final static short SHORT_39 = 39;
	final static short SHORT_40 = 40;
	final static short SHORT_41 = 41;
	final static short SHORT_42 = 42;
	final static short SHORT_43 = 43;
	final static short SHORT_44 = 44;
	/**
	 * Starts with two line breaks, so shown on its own it opens with a blank line; SHORT_62 has
	 * the same shape.
	 */
	final static short SHORT_45 = 45;
	/**
	 * Disclaimer; the English text puts a yes-or-no question in the middle of the page, before a
	 * closing paragraph.
	 */
	final static short SHORT_46 = 46;
	/**
	 * WAP purchase notice; SHORT_60 is the subscription variant naming the same button.
	 */
	final static short SHORT_47 = 47;
	/**
	 * Disclaimer variant without the question that SHORT_46 carries in its English text.
	 */
	final static short SHORT_48 = 48;
	final static short SHORT_49 = 49;
	/**
	 * Assembled while the object is built from both entries of the active locale's siteNames row,
	 * joined by a plain word.
	 */
	final static short SHORT_50 = 50;
	final static short SHORT_51 = 51;
	/**
	 * The English row embeds menuLabels[0][16] at construction time, while rows 1 and 2 spell
	 * their label into the text, so editing label 16 in those rows is not reflected here.
	 */
	final static short SHORT_52 = 52;
	/**
	 * SMS payment result texts: SHORT_53 for success, SHORT_54 for failure.
	 */
	final static short SHORT_53 = 53;
	final static short SHORT_54 = 54;
	final static short SHORT_55 = 55;
	/**
	 * Subscription version of SHORT_15, with the same GAME_PRICE placeholder.
	 */
	final static short SHORT_56 = 56;
	/**
	 * The English row holds SUBSCRIPTION_DATE twice, so a replacement must cover every occurrence,
	 * not just the first.
	 */
	final static short SHORT_57 = 57;
	/**
	 * Numbered steps with embedded line breaks, shown after SHORT_57 in the English wording.
	 */
	final static short SHORT_58 = 58;
	final static short SHORT_59 = 59;
	final static short SHORT_60 = 60;
	/**
	 * Subscription version of SHORT_14, ending in the WEB_PURCHASE_CODE placeholder.
	 */
	final static short SHORT_61 = 61;
	/**
	 * Starts with two line breaks like SHORT_45, but points to Start and a license instead of
	 * activation.
	 */
	final static short SHORT_62 = 62;
	final static short SHORT_63 = 63;
	/**
	 * License prompts: SHORT_64 offers to connect, SHORT_66 offers to subscribe; both are
	 * yes-or-no questions.
	 */
	final static short SHORT_64 = 64;
	/**
	 * Success text for acquiring the license; SHORT_67 is the failure text.
	 */
	final static short SHORT_65 = 65;
	final static short SHORT_66 = 66;
	final static short SHORT_67 = 67;
	final static short SHORT_68 = 68;
	final static short SHORT_69 = 69;
	final static short SHORT_70 = 70;
	final static short SHORT_71 = 71;
	/**
	 * Instruction for recommending the program by SMS; SHORT_78 states the 11-digit rule for the
	 * number typed here.
	 */
	final static short SHORT_72 = 72;
	final static short SHORT_73 = 73;
	/**
	 * Recommendation SMS body holding both APP_NAME and GAME_ID placeholders; SHORT_75 holds only
	 * APP_NAME.
	 */
	final static short SHORT_74 = 74;
	/**
	 * Second recommendation body with a fixed link and no GAME_ID placeholder, so only APP_NAME
	 * needs replacing.
	 */
	final static short SHORT_75 = 75;
	/**
	 * Exit question; SHORT_77 adds that a WAP page will open.
	 */
	final static short SHORT_76 = 76;
	final static short SHORT_77 = 77;
	/**
	 * The text states a count of 11 digits; nothing in this class checks input length.
	 */
	final static short SHORT_78 = 78;
	/**
	 * Ends with a line break, so text appended after it starts on the next line.
	 */
	final static short SHORT_79 = 79;
	/**
	 * Yes-or-no question about connecting to refresh the region list.
	 */
	final static short SHORT_80 = 80;
	final static short SHORT_81 = 81;
	final static short SHORT_82 = 82;
	/**
	 * Login field captions: SHORT_83 user name, SHORT_84 password, with SHORT_120 for repeating
	 * the password.
	 */
	final static short SHORT_83 = 83;
	final static short SHORT_84 = 84;
	/**
	 * Login results: SHORT_85 success, SHORT_86 failure.
	 */
	final static short SHORT_85 = 85;
	final static short SHORT_86 = 86;
	final static short SHORT_87 = 87;
	/**
	 * Ranking template whose RANK_ placeholders have no matching token constant in this class; it
	 * ends with a line break so leaderboard rows can follow.
	 */
	final static short SHORT_88 = 88;
	/**
	 * Ends with two line breaks, so exit reasons placed after it start one blank line below.
	 */
	final static short SHORT_89 = 89;
	/**
	 * One exit reason that can follow SHORT_89.
	 */
	final static short SHORT_90 = 90;
	final static short SHORT_91 = 91;
	/**
	 * Holds the placeholders with their parentheses; DATA_REGION_TOKEN and LINE_DELIMITER_TOKEN
	 * include the parentheses, so replacing those tokens also removes them.
	 */
	final static short SHORT_92 = 92;
	/**
	 * Registration results: SHORT_93 success, SHORT_94 failure.
	 */
	final static short SHORT_93 = 93;
	final static short SHORT_94 = 94;
	/**
	 * Gate notices: SHORT_95 requires a purchase, SHORT_96 requires a login.
	 */
	final static short SHORT_95 = 95;
	final static short SHORT_96 = 96;
	final static short SHORT_97 = 97;
	/**
	 * From here to SHORT_119 messages come in pairs, a question at an even index and its answer at
	 * the next odd one, for example 98 asks and 99 answers, so adding an entry inside this range
	 * breaks every later pair.
	 */
	final static short SHORT_98 = 98;
	final static short SHORT_99 = 99;
	/**
	 * Question about "Goto Download!", matching label CODE_31, answered by SHORT_101.
	 */
	final static short SHORT_100 = 100;
	final static short SHORT_101 = 101;
	/**
	 * Question about "Free downloads", answered by SHORT_103.
	 */
	final static short SHORT_102 = 102;
	final static short SHORT_103 = 103;
	/**
	 * Question about "My Profile", answered by SHORT_105; label CODE_13 reads only "Profile".
	 */
	final static short SHORT_104 = 104;
	final static short SHORT_105 = 105;
	/**
	 * Purchase question, answered by SHORT_107, which names a menu path as plain text.
	 */
	final static short SHORT_106 = 106;
	final static short SHORT_107 = 107;
	/**
	 * Sharing question, answered by SHORT_109.
	 */
	final static short SHORT_108 = 108;
	final static short SHORT_109 = 109;
	/**
	 * Start after activation, answered by SHORT_111; SHORT_112 and SHORT_113 cover the
	 * subscription case.
	 */
	final static short SHORT_110 = 110;
	final static short SHORT_111 = 111;
	final static short SHORT_112 = 112;
	final static short SHORT_113 = 113;
	/**
	 * Subscription question, answered by SHORT_115.
	 */
	final static short SHORT_114 = 114;
	final static short SHORT_115 = 115;
	/**
	 * Support question, answered by SHORT_117.
	 */
	final static short SHORT_116 = 116;
	final static short SHORT_117 = 117;
	/**
	 * Trial question, answered by SHORT_119, which names the CODE_10 label.
	 */
	final static short SHORT_118 = 118;
	final static short SHORT_119 = 119;
	/**
	 * Caption for repeating a password, paired with SHORT_84.
	 */
	final static short SHORT_120 = 120;
	/**
	 * Last message index: each row holds 122 entries, 0 to 121, so getMessage returns "" for 122
	 * and above.
	 */
	final static short SHORT_121 = 121;
	
	//token codes
	final static String GENDER_TOKEN 					="GENDER"; 
	/**
	 * Token constants hold the exact placeholder words that appear inside message text. A
	 * replacement using them only works if the spelling and case match the message character for
	 * character.
	 */
	final static String CUSTOMER_NAME_TOKEN 			="CUSTOMER_NAME"; 
	/**
	 * Appears at the end of messages 14 and 61, after two line breaks.
	 */
	final static String WEB_PURCHASE_CODE_TOKEN 		="WEB_PURCHASE_CODE"; 
	/**
	 * Appears once in messages 15 and 56.
	 */
	final static String GAME_PRICE_TOKEN 				="GAME_PRICE"; 
	final static String SMS_COMPANY_NUMBER_TOKEN 		="SMS_COMPANY_NUMBER"; 
	/**
	 * Token text for a version placeholder, next to the VERSION_STRING value below.
	 */
	final static String VERSION_NUM_TOKEN 				="VERSION_NUM";
	/**
	 * A value, not a placeholder: the same text is typed directly into message 13 of every row
	 * rather than read from here, so the two must be updated together.
	 */
	final static String VERSION_STRING					="1.4 (804.30.2)";
	/**
	 * Appears in message 57, twice in the English row.
	 */
	final static String SUBSCRIPTION_DATE_TOKEN			="SUBSCRIPTION_DATE";
	/**
	 * Appears in messages 74 and 75, inside quotation marks.
	 */
	final static String APP_NAME_TOKEN					="APP_NAME";
	/**
	 * Appears in message 74 as part of a link's query value.
	 */
	final static String GAME_ID_TOKEN 					="GAME_ID"; 
	/**
	 * Appears in message 13 and is followed directly by the site text with no separator, so
	 * whatever replaces it is joined straight onto that text.
	 */
	final static String GAME_VER_TOKEN 					="GAME_VER"; 
	final static String DATA_USERNAME_TOKEN 			="DATA_USERNAME"; 
	final static String DATA_REDEMPTIONPOINTS_TOKEN 	="DATA_REDEMPTIONPOINTS"; 
	/**
	 * Includes the parentheses, unlike the other tokens, to match message 92 exactly.
	 */
	final static String DATA_REGION_TOKEN 				="(DATA_REGION)"; 
	/**
	 * Also parenthesised; in message 92 it sits after the region placeholder and before the
	 * payment prompt.
	 */
	final static String LINE_DELIMITER_TOKEN 			="(LINE_DELIMITER)"; 
	
	
	
	/**
	 * Message table with one row per locale index and 122 entries per row; the trailing index
	 * comments mark each column. All rows must stay aligned because getMessage uses one index for
	 * whichever row is active. As the last table declared, its initializer can read menuLabels,
	 * siteNames and siteParts, which Java initializes first in declaration order.
	 */
	private String messages[][] = {
			
		// English
				{
				// messages that are displayed to user
				"Sharing completed.", 			// 0
				"Sharing failed.", 				// 1
				"This application requires you to switch on the Bluetooth device. Otherwise, it will exit.",				// 2
				"Your region:", 			// 3
				"Please turn on your Bluetooth to run this application. \nIt will exit.", // 4
				"Connecting",				// 5
				"Please wait ...",				// 6
				"Updating data ...",			// 7
				"Hello, I am Ha Ha GENDER.\nNice to meet you in Pocket Arcade.",// 8
				"Invalid input !  Name should not contains non-letter characters!",// 9
				"Please enter your name.",// 10
				"Name: ",// 11
				"Gender: ",// 12
				"Pocket Arcade Version:\n1.4 (804.30.2)\n\nGAME_VERpocketarcade.example\nSupport: help@pocketarcade.example\nCopyrighted \u00A9 2007\nSample Studio Corp.", // 13
				"To purchase, please go to www.pocketarcade.example with PC, and enter the purchasing code below at the \"Quick Purchase\" section: \n\nWEB_PURCHASE_CODE",// 14
				"You are going to pay GAME_PRICE by sending an SMS. After payment is confirmed, you will receive an incoming SMS with your activation code.\n\nTo purchase, press \"Send\". You will be billed by your carrier.",// 15
				"HELP\n\nPurchase - select payment method and follow the instructions to purchase.\n\nActivate - enter your activation code to activate full version.\n\nTrial - run the trial version of this software.  Some features are locked in trial version.\n\nMore FREE downloads - visit Pocket Arcade's website and download other mobile contents.  Internet access required.\n\nStart - run the full version of this software.\n\nShare - transfer this software to other mobile.",// 16
				"Activation failure",// 17
				"Activation successful",// 18
				"Activated. Thank you for purchasing.",// 19
				"Invalid activation code. Please try again.",// 20
				"Please enter your activation code:",// 21
				"Updating ... Please wait!",// 22
				"Connection failure",// 23
				"This installation does not support software sharing",// 24
				"Invalid activation code.  Please try again.",// 25
				"Press \"Send\" to share this software with other mobile now.",// 26
				"Please start your BT Device",// 27
				"Start Sent file",// 28
				"Progress ",// 29
				"Enter your name here: ",// 30
				"Your Gender: ",// 31
				"Input Error",// 32
				"Input name should not contains non-letter characters!",// 33
				"Confirm to send SMS payment?",// 34
				"Please select:",// 35
				"Do you have your activation code already?",// 36
				"More FREE Apps at "+siteParts[0][0]+siteParts[0][1],// 37
				"Your purchase message is being sent.\n\nWhen payment is confirmed, you will receive an incoming SMS with your activation code.  Please return to main page, select \"Activate\" and enter your activation code to get your full version.\n\nPress \"OK\" to return to main page.",// 38
				"Purchase - select payment method and follow the instructions to purchase.",// 39
				"Activate - enter your activation code.",// 40
				"Free trial - run the trial version of this software.  Some features are locked in trial version.",// 41
				"Free downloads - visit Pocket Arcade's website and download other mobile contents.  (Internet access required)",// 42
				"Start - run this software.",// 43
				"Share - transfer this software to other mobile.",// 44
				"\n\nWhen payment is confirmed, you will receive your activation code.  Please return to main page, select \"Activate\" and enter your activation code.",// 45
				"    This Service was developed by Sample Studio Corp.. To the greatest extent permitted by applicable law, Sample Studio Corp. hereby disclaims any and all responsibilities in respect of this Service.\n\n    In no event will Sample Studio Corp. or any of their associated companies, be liable for direct, special, incidental, consequential or other damages (including lost profit, lost data, or downtime costs), arising out of the use, inability to use, or the results of the use of the Service, whether based in contract, tort or other legal principle, and whether or not any of the foregoing parties has been advised of the possibility of such damages.\n\n    You hereby accept the above and your use of this Service is entirely at your own risk.\n\nDisable this message?\n\n    This Service is created and designed by Sample Studio Corp..\n\n    http://www.samplestudio.example/",// 46
				"To purchase, press \"Buy now\".  You will be redirected to an WAP page.",// 47
				"This Service was developed by Sample Studio Corp. with the authorization of Example Partner Inc.. To the greatest extent permitted by applicable law, Sample Studio Corp. hereby disclaims any and all responsibilities in respect of this Service.\n\nIn no event will Sample Studio Corp. or any of their associated companies, be liable for direct, special, incidental, consequential or other damages (including lost profit, lost data, or downtime costs), arising out of the use, inability to use, or the results of the use of the Service, whether based in contract, tort or other legal principle, and whether or not any of the foregoing parties has been advised of the possibility of such damages.\n\nYou hereby accept the above and your use of this Service is entirely at your own risk.\n\n\n\nThis Service is created and designed by Sample Studio Corp..\nhttp://www.samplestudio.example/",// 48
				"Cannot read country file. SMS Payment is not allowed.",// 49
				"More FREE Apps inside "+siteNames[0][0]+" and "+siteNames[0][1],// 50
				"Help Desk Support: help@pocketarcade.example",// 51
				"If you cannot find your region in the list, press \"Update region list\". If you still cannot find your region after updating the list, you can go back and choose \""+menuLabels[0][16]+"\" to purchase this application in our web site (if applicable).",// 52
				"Your payment has been sent successfully.",// 53
				"Your payment was failed.",// 54
				"Processing...",// 55
				"You are going to pay GAME_PRICE by sending an SMS.  After payment is confirmed, you will receive an incoming SMS.\n\nTo subscribe, press \"Send\".  You will be billed by your carrier.",// 56
				"This is a subscription based software. By subscribing, you will receive a SUBSCRIPTION_DATE days subscription. This means you will be able to freely use the software for SUBSCRIPTION_DATE days. The following is the instruction:",// 57
				"1. To subscribe, press \"OK\" and select your payment method.\n2. After payment, go back to main page and select \"Start\".\n3. You will have to connect to our server via Internet to obtain your license.",// 58
				"For help, please contact us at help@pocketarcade.example.",// 59
				"To subscribe, press \"Buy now\".  You will be redirected to an WAP page.",// 60
				"To subscribe, please go to www.pocketarcade.example with PC, and enter the purchasing code at the \"Quick Purchase\" section:\n\nWEB_PURCHASE_CODE",// 61
				"\n\nWhen payment is confirmed, please return to main page, select \"Start\" and obtain your license from Internet.",// 62
				"Invalid subscription length. Please contact software provider.",// 63
				"No license found.  Connect to Internet and update?",// 64
				"License acquired.",// 65
				"No license found.  Subscribe now?",// 66
				"Unable to acquire license. Try again later.",// 67
				"Obtaining subscription license",// 68
				"Subscribe - read subscription details, select payment method and follow the instructions to subscribe.",// 69
				"Start - obtain license and run this software.  Internet access may required.",// 70
				"Your purchase message is being sent.\n\nWhen payment is confirmed, you will receive an incoming SMS.  Please return to main page, select \"Start\" and obtain your license from Internet.\n\nPress \"OK\" to return to main page.",// 71
				"You can enter your friend's phone number and select \"Send\" to send an SMS to recommend this application.",// 72
				"Your message has been sent.",// 73
				"Your friend would like to recommand \"APP_NAME\" to you. Please go to http://www.pocketarcade.example/share.php?gameid=GAME_ID to download.",// 74
				"Your friend would like to recommand \"APP_NAME\" to you. Please go to http://3g.qq.com/forward.jsp?from=kjavagame&bid=4 to download.",// 75
				"Exit ?",// 76
				"Exit and open WAP page?",// 77
				"Please enter 11 digits for telephone number.",// 78
				"Game Version:\n",// 79
				"We need to update your region list. Connect to Internet?",// 80
				"The SMS message has been sent successfully.",// 81
				"The SMS sharing was failed.",// 82
				"User ID",// 83
				"Password",// 84
				"Login success",// 85
				"Login failed",// 86
				"Data settings does not match with server data for Ranking",// 87
				"RANK_STAGE\n\nRanking: RANK_PLAYER_RANK/RANK_TOTAL_PLAYER\nRANK_SCORE_TEXT: RANK_SCORE\n\nLeaderboard:\n",// 88
				"This program will exit due to the following reason(s):\n\n",//89 
				"Data cannot be accessed from Internet",//90
				"Please select your region:",//91
				"Your region is (DATA_REGION). (LINE_DELIMITER)Please select a payment method:",//92
				"Register success",//93
				"Register failed",//94
				"This function will be avaliable after purchase.",//95
				"This function will be avaliable after login.",//96
				"Redemption fail.",//97
				"How can I activate this application?",//98
				"You will receive your activation code after payment. Please return to main page, select \"Activate\" and enter your activation code.",//99
				"What is \"Goto Download!\"?",//100
				"By selecting it, you can browse and download more mobile contents. Internet access may required.",//101
				"What is \"Free downloads\"?",//102
				"By selecting it, you will visit Pocket Arcade's website and download more mobile contents for free. Internet access required.",//103
				"What is \"My Profile\"?",//104
				"\"My profile\" helps you to manage your Pocket Arcade account. You also can sign up or login to Pocket Arcade.",//105
				"How can I purchase this application?",//106
				"Select \"Purchase\" in the main page, and pick one of the payment methods available for your region. You can follow the instruction to purchase. If you cannot see your region, please press \"Options\" > \"Change region\", or select \"Web payment\" (if applicable).",//107
				"Can I share this application to my friends?",//108
				"Yes. Select \"Share\" and you can transfer this application to other mobiles. ",//109
				"How can I start this application after activated?",//110
				"Select \"Start\" in the main page to run this application.",//111
				"How can I start this application after payment?",//112
				"Select \"Start\" in the main page to run this application. Internet connection may required to obtain your license.",//113
				"What is subscription?",//114
				"You may subscribe this software for a certain period of time. Please select \"Subscribe\" and follow the subscription instruction.",//115
				"How can I get customer support?",//116
				"Visit www.pocketarcade.example and select \"Help\" > \"Support center\".",//117
				"Can I try this application before purchase?",//118
				"Absolutely. To try this application, select \"Free trial\" in main page. Features may be limited in trial version.",//119
				"Re-enter Password",//120
				"Cannot detect region, please select your region from option.",//121
				},

		// Chinese traditional
				{

				"\u50B3\u9001\u6210\u529F\n\u8ACB\u6309\u300C\u8FD4\u56DE\u300D\u56DE\u5230\u83DC\u55AE...", 			// 0
				"\u50B3\u9001\u5931\u6557\n\u8ACB\u6309\u300C\u8FD4\u56DE\u300D\u56DE\u5230\u83DC\u55AE...", 				// 1
				"\u56E0\u4FDD\u5B89\u95DC\u4FC2\uff0C\u9019\u500B\u7A0B\u5F0F\u9700\u8981\u958B\u555F\u85CD\u82BD\u8A2D\u5099\u53CA\u9023\u63A5\u5230\u4E92\u806F\u7DB2\u3002\u5426\u5247\uff0C\u9019\u500B\u7A0B\u5F0F\u6703\u7D42\u7D50\u3002",				// 2
				"\u4F60\u7684\u5730\u5340\uff1A", 			// 3
				"\u8ACB\u5148\u555F\u52D5\u85CD\u82BD\u4EE5\u57F7\u884C\u672C\u7A0B\u5F0F\uff0C\u7A0B\u5F0F\u5C07\u6703\u7D42\u7D50\u3002", // 4
				"\u6B63\u5728\u9023\u7DDA",				// 5
				"\u8ACB\u7B49\u5019 ...",				// 6
				"\u8CC7\u6599\u66F4\u65B0\u4E2D ...",			// 7
				"\u4F60\u597D\uFF0C\u6211\u662F\u54C8\u54C8GENDER.\n\u975E\u5E38\u9AD8\u8208\u5728 Pocket Arcade \u8A8D\u8B58\u60A8\u3002",// 8
				"\u8F38\u5165\u932F\u8AA4\uFE57\u540D\u7A31\u5FC5\u9808\u662F\u5B57\u5143\uFE57",// 9
				"\u8ACB\u8F38\u5165\u59D3\u540D\u3002",// 10
				"\u59D3\u540D\uFE55",// 11
				"\u6027\u5225\uFE55",// 12
				"Pocket Arcade\u7248\u672C\uFF1A\n1.4 (804.30.2)\n\nGAME_VERpocketarcade.example\n\u652F\u63F4\uFF1Ahelp@pocketarcade.example\n\u7248\u6B0A\u6240\u6709 \u00A9 2007\nSample Studio Corp.", // 13
				"\u5982\u6B32\u8CFC\u8CB7\uFF0C\u8ACB\u5728\u96FB\u8166\u4E0A\u9032\u5165www.pocketarcade.example\uFF0C\u5728\u300C\u5FEB\u901F\u8CFC\u8CB7\u300D\u6B04\u88E1\u8F38\u5165\u4EE5\u4E0B\u7684\u8CFC\u8CB7\u78BC\uFE55\n\nWEB_PURCHASE_CODE",// 14
				"\u60A8\u5C07\u8981\u767C\u9001\u77ED\u8A0A\u4E26\u652F\u4ED8GAME_PRICE\uFF0C\u4ED8\u6B3E\u78BA\u8A8D\u5F8C\uFF0C\u60A8\u5C07\u6703\u6536\u5230\u4E00\u500B\u9644\u6709\u555F\u52D5\u78BC\u7684\u56DE\u8986\u77ED\u8A0A\u3002\n\n\u5982\u6B32\u8CFC\u8CB7\uFF0C\u8ACB\u6309\u300C\u767C\u9001\u300D\uFF0C\u6B3E\u9805\u5C07\u7531\u60A8\u7684\u7DB2\u7D61\u4F9B\u61C9\u5546\u6536\u53D6\u3002",// 15
				"\u8AAA\u660E\n\n\u8CFC\u8CB7 - \u9078\u64C7\u4ED8\u6B3E\u65B9\u5F0F\u4E26\u4F9D\u5F9E\u6307\u793A\u4F86\u8CFC\u8CB7\u5B8C\u5168\u7248\u3002\n\n\u555F\u52D5 \u2013 \u8F38\u5165\u60A8\u7684\u555F\u52D5\u78BC\u4F86\u555F\u52D5\u5B8C\u5168\u7248\u3002\n\n\u8A66\u7528 - \u57F7\u884C\u6B64\u8EDF\u4EF6\u7684\u8A66\u7528\u7248\uFF0C\u90E8\u4EFD\u529F\u80FD\u5C07\u6703\u88AB\u95DC\u9589\u3002\n\n\u66F4\u591A\u514D\u8CBB\u4E0B\u8F09 - \u700F\u89BD Pocket Arcade \u7DB2\u7AD9\uFF0C\u4E0B\u8F09\u66F4\u591A\u624B\u6A5F\u5167\u5BB9\u3002\u6B64\u529F\u80FD\u9700\u8981\u9023\u63A5\u5230\u4E92\u806F\u7DB2\u3002\n\n\u958B\u59CB \u2013 \u57F7\u884C\u6B64\u8EDF\u4EF6\u7684\u5B8C\u6574\u7248\u3002\n\n\u5206\u4EAB - \u50B3\u9001\u6B64\u8EDF\u4EF6\u5230\u5176\u4ED6\u624B\u6A5F\u3002",// 16
				"\u555F\u52D5\u5931\u6557",// 17
				"\u555F\u52D5\u6210\u529F",// 18
				"\u555F\u52D5\u5B8C\u6210\uFF0C\u591A\u8B1D\u8CFC\u8CB7\u3002",// 19
				"\u555F\u52D5\u78BC\u7121\u6548\uFF0C\u8ACB\u91CD\u65B0\u8F38\u5165\u3002",// 20
				"\u8ACB\u8F38\u5165\u60A8\u7684\u555F\u52D5\u78BC\uFF1A",// 21
				"\u66F4\u65B0\u6B63\u9032\u884C\u4E2D...\u8ACB\u7B49\u4FAF",// 22
				"\u9023\u7DDA\u5931\u6557",// 23
				"\u6B64\u5B89\u88DD\u4E0D\u652F\u63F4\u8EDF\u4EF6\u5206\u4EAB",// 24
				"\u555F\u52D5\u78BC\u7121\u6548\uFF0C\u8ACB\u91CD\u65B0\u8F38\u5165\u3002",// 25
				"\u8ACB\u6309\u300C\u767C\u9001\u300D\u4F86\u5206\u4EAB\u6B64\u8EDF\u4EF6\u5230\u5176\u4ED6\u624B\u6A5F\u3002",// 26
				"\u8ACB\u958B\u555F\u85CD\u82BD\u88DD\u7F6E",// 27
				"\u958B\u59CB\u50B3\u9001\u6A94\u6848",// 28
				"\u9032\u5EA6 ",// 29
				"\u8ACB\u8F38\u5165\u540D\u5B57\uFE55",// 30
				"\u60A8\u7684\u6027\u5225\uFE55",// 31
				"\u8F38\u5165\u932F\u8AA4\uFE57",// 32
				"\u540D\u7A31\u5FC5\u9808\u662F\u5B57\u5143\uFE57",// 33
				"\u78BA\u5B9A\u8981\u767C\u9001\u4ED8\u6B3E\u77ED\u8A0A\u55CE\uFF1F",// 34
				"\u8ACB\u9078\u64C7\uFF1A",// 35
				"\u60A8\u5DF2\u7D93\u6709\u555F\u52D5\u78BC\uFF1F",// 36
				"\u66F4\u591A\u514D\u8CBB\u5167\u5BB9\u5728 "+siteParts[1][0],// 37
				"\u6B63\u767C\u9001\u60A8\u7684\u8CFC\u8CB7\u77ED\u8A0A\u3002\n\n\u7576\u78BA\u8A8D\u4E86\u6B3E\u9805\u5F8C\uFF0C\u60A8\u5C07\u6703\u6536\u5230\u4E00\u500B\u9644\u6709\u555F\u52D5\u78BC\u7684\u56DE\u8986\u77ED\u8A0A\u3002\u8ACB\u56DE\u5230\u4E3B\u9801\u9762\uFF0C\u9078\u64C7\u300C\u555F\u52D5\u300D\u4E26\u8F38\u5165\u60A8\u7684\u555F\u52D5\u78BC\u3002\n\n\u6309\u300C\u78BA\u5B9A\u300D\u8FD4\u56DE\u4E3B\u9801\u9762\u3002",// 38
				"\u8CFC\u8CB7 - \u9078\u64C7\u4ED8\u6B3E\u65B9\u5F0F\u4E26\u4F9D\u5F9E\u6307\u793A\u4F86\u8CFC\u8CB7\u3002",// 39
				"\u555F\u52D5 - \u8F38\u5165\u60A8\u7684\u555F\u52D5\u78BC\u3002",// 40
				"\u514D\u8CBB\u8A66\u7528 - \u57F7\u884C\u6B64\u8EDF\u4EF6\u7684\u8A66\u7528\u7248\uFF0C\u90E8\u4EFD\u529F\u80FD\u5C07\u6703\u88AB\u95DC\u9589\u3002",// 41
				"\u514D\u8CBB\u4E0B\u8F09 - \u700F\u89BD Pocket Arcade \u7DB2\u7AD9\uFF0C\u4E0B\u8F09\u66F4\u591A\u624B\u6A5F\u5167\u5BB9\u3002\uFF08\u6B64\u529F\u80FD\u9700\u8981\u9023\u63A5\u5230\u4E92\u806F\u7DB2\uFF09",// 42
				"\u958B\u59CB - \u57F7\u884C\u6B64\u8EDF\u4EF6\u3002",// 43
				"\u5206\u4EAB - \u50B3\u9001\u6B64\u8EDF\u4EF6\u5230\u5176\u4ED6\u624B\u6A5F\u3002",// 44
				"\n\n\u7576\u78BA\u8A8D\u4E86\u6B3E\u9805\u5F8C\uFF0C\u60A8\u5C07\u6703\u6536\u5230\u60A8\u7684\u555F\u52D5\u78BC\u3002\u8ACB\u56DE\u5230\u4E3B\u9801\u9762\uFF0C\u9078\u64C7\u300C\u555F\u52D5\u300D\u4E26\u8F38\u5165\u60A8\u7684\u555F\u52D5\u78BC\u3002",// 45
				"    \u672C\u670D\u52D9\u7531 Sample Studio Corp. \u958B\u767C\uFF0C\u65BC\u9069\u7528\u6CD5\u5F8B\u5141\u8A31\u7684\u6700\u5927\u9650\u5EA6\u5167\uFF0CSample Studio Corp. \u5C0D\u8A72\u670D\u52D9\u4E0D\u627F\u64D4\u4EFB\u4F55\u8CAC\u4EFB\u3002\n\n    \u9664\u975E\u9069\u7528\u6CD5\u5F8B\u7981\u6B62\uFF0CSample Studio Corp. \u53CA\u5176\u5404\u95DC\u806F\u516C\u53F8\u5747\u4E0D\u5C0D\u4EFB\u4F55\u9593\u63A5\u3001\u5076\u7136\u3001\u5F8C\u679C\u6027\u7684\u640D\u5931\uFF0C\u5176\u4E2D\u5305\u62EC\u4F46\u4E0D\u9650\u65BC\uFF1A\u5229\u6F64\u640D\u5931\u3001\u8CC7\u6599\u907A\u5931\u6216\u6BC0\u58DE\u3001\u6216\u505C\u5DE5\u6210\u672C\u8CA0\u8CAC\u3002\u4E0D\u7BA1\u4E0A\u8FF0\u60C5\u6CC1\u662F\u5426\u8207\u5408\u7D04\u3001\u4FB5\u6B0A\u884C\u70BA\u3001\u758F\u5FFD\u76F8\u95DC\u6216\u8005\u662F\u7531\u5176\u9020\u6210\u7684\uFF0C\u53CA\u4E0D\u7BA1\u4E0A\u8FF0\u516C\u53F8\u5DF2\u7D93\u88AB\u77E5\u6703\u4E0A\u8FF0\u640D\u5931\u4E4B\u53EF\u80FD\u6027\u3002\n\n    \u60A8\u5728\u6B64\u540C\u610F\u53CA\u63A5\u53D7\u4E0A\u8FF0\u689D\u6B3E\u4E26\u5C0D\u4F7F\u7528\u670D\u52D9\u5B8C\u5168\u5730\u8CAC\u4EFB\u81EA\u8CA0\u3002\n\n    \u672C\u670D\u52D9\u662F\u7531 Sample Studio Corp. \u8A2D\u8A08\u8207\u88FD\u9020\u3002\n    http://www.samplestudio.example/",// 46
				"\u5982\u6B32\u8CFC\u8CB7\uFF0C\u8ACB\u6309\u300C\u7ACB\u5373\u8CFC\u8CB7\u300D\uFF0C\u60A8\u5C07\u6703\u958B\u555F\u4E00\u500BWAP\u7DB2\u9801\u3002",// 47
				" \u672C\u670D\u52D9\u7531 Sample Studio Corp. \u7D93 Example Partner Inc. \u6388\u6B0A\u958B\u767C\uFF0C\u65BC\u9069\u7528\u6CD5\u5F8B\u5141\u8A31\u7684\u6700\u5927\u9650\u5EA6\u5167\uFF0CSample Studio Corp. \u5C0D\u8A72\u670D\u52D9\u4E0D\u627F\u64D4\u4EFB\u4F55\u8CAC\u4EFB\u3002\n\n\u9664\u975E\u9069\u7528\u6CD5\u5F8B\u7981\u6B62\uFF0CSample Studio Corp. \u53CA\u5176\u5404\u81EA\u95DC\u806F\u516C\u53F8\u5747\u4E0D\u5C0D\u4EFB\u4F55\u9593\u63A5\u3001\u5076\u7136\u3001\u5F8C\u679C\u6027\u7684\u640D\u5931\uFF0C\u5176\u4E2D\u5305\u62EC\u4F46\u4E0D\u9650\u65BC\uFF1A\u5229\u6F64\u640D\u5931\u3001\u8CC7\u6599\u907A\u5931\u6216\u6BC0\u58DE\u3001\u6216\u505C\u5DE5\u6210\u672C\u8CA0\u8CAC\u3002\u4E0D\u7BA1\u4E0A\u8FF0\u60C5\u6CC1\u662F\u5426\u8207\u5408\u7D04\u3001\u4FB5\u6B0A\u884C\u70BA\u3001\u758F\u5FFD\u76F8\u95DC\u6216\u8005\u662F\u7531\u5176\u9020\u6210\u7684\uFF0C\u53CA\u4E0D\u7BA1\u4E0A\u8FF0\u516C\u53F8\u5DF2\u7D93\u88AB\u77E5\u6703\u4E0A\u8FF0\u640D\u5931\u4E4B\u53EF\u80FD\u6027\u3002\n\n\u60A8\u5728\u6B64\u540C\u610F\u53CA\u63A5\u53D7\u4E0A\u8FF0\u689D\u6B3E\u4E26\u5C0D\u4F7F\u7528\u670D\u52D9\u5B8C\u5168\u5730\u8CAC\u4EFB\u81EA\u8CA0\u3002\n\n\n\n\u672C\u670D\u52D9\u662F\u7531 Sample Studio Corp. \u8A2D\u8A08\u8207\u88FD\u9020\u3002\n\nhttp://www.samplestudio.example/",// 48
				"\u4E0D\u80FD\u8B80\u53D6\u570B\u5BB6\u7DE8\u865F\uFF0C\u77ED\u8A0A\u4ED8\u6B3E\u4E0D\u80FD\u4F7F\u7528\u3002",// 49
				"\u66F4\u591A\u514D\u8CBB\u5167\u5BB9\u5728"+siteNames[1][0]+"\u53CA"+siteNames[1][1],// 50
				"\u6280\u8853\u652F\u63F4\uFF1Ahelp@pocketarcade.example",// 51
				"\u82E5\u60A8\u672A\u80FD\u627E\u5230\u60A8\u7684\u5730\u5340\uFF0C\u8ACB\u6309\u300C\u66F4\u65B0\u5730\u5340\u5217\u8868\u300D\u3002\u82E5\u60A8\u4F9D\u7136\u672A\u80FD\u627E\u5230\u60A8\u7684\u5730\u5340\uFF0C\u8ACB\u8FD4\u56DE\u9078\u64C7\u300C\u7DB2\u4E0A\u4ED8\u6B3E\u300D\uFF08\u5982\u9069\u7528\uFF09\u3002",// 52
				"\u4F60\u7684\u77ED\u8A0A\u4ED8\u6B3E\u5DF2\u7D93\u88AB\u7D0D",// 53
				"\u4F60\u7684\u77ED\u8A0A\u4ED8\u6B3E\u7121\u6CD5\u5B8C\u6210\u3002",// 54
				"\u8655\u7406\u4E2D...",// 55
				"\u60A8\u5C07\u8981\u767C\u9001\u77ED\u8A0A\u4E26\u652F\u4ED8GAME_PRICE\uFF0C\u4ED8\u6B3E\u78BA\u8A8D\u5F8C\uFF0C\u60A8\u5C07\u6703\u6536\u5230\u4E00\u500B\u56DE\u8986\u77ED\u8A0A\u3002\n\n\u5982\u6B32\u8A02\u95B1\uFF0C\u8ACB\u6309\u300C\u767C\u9001\u300D\uFF0C\u6B3E\u9805\u5C07\u7531\u60A8\u7684\u7DB2\u7D61\u4F9B\u61C9\u5546\u6536\u53D6\u3002",// 56
				"\u9019\u662F\u4E00\u500B\u8A02\u95B1\u5F62\u5F0F\u7684\u8EDF\u4EF6\uFF0C\u6BCF\u4E00\u6B21\u8A02\u95B1\u53EF\u4F9B\u60A8\u81EA\u7531\u4F7F\u7528\u6B64\u8EDF\u4EF6\u9054SUBSCRIPTION_DATE\u5929\u3002\u8ACB\u6309\u4EE5\u4E0B\u6B65\u9A5F\u4F86\u8A02\u95B1\uFF1A",// 57
				"1. \u6309\u300C\u78BA\u8A8D\u300D\u4E26\u9078\u64C7\u60A8\u7684\u4ED8\u6B3E\u65B9\u5F0F\u3002\n2. \u4ED8\u6B3E\u78BA\u8A8D\u5F8C\uFF0C\u8ACB\u56DE\u5230\u4E3B\u9801\u9762\uFF0C\u9078\u64C7\u300C\u958B\u59CB\u300D\u3002\u60A8\u5C07\u6703\u7D93\u4E92\u806F\u7DB2\u9023\u63A5\u5230\u6211\u5011\u7684\u4F3A\u670D\u5668\u4F86\u53D6\u5F97\u60A8\u7684\u8A02\u95B1\u8A8D\u8B49\u3002",// 58
				"\u4F7F\u7528\u671F\u904E\u5F8C\uFF0C\u8ACB\u91CD\u8986\u4EE5\u4E0A\u64CD\u4F5C\u3002\u5982\u9700\u5354\u52A9\uFF0C\u8ACB\u8207\u6211\u5011\u806F\u7D61\uFF1A help@pocketarcade.example\u3002",// 59
				"\u5982\u6B32\u8A02\u95B1\uFF0C\u8ACB\u6309\u300C\u7ACB\u5373\u8CFC\u8CB7\u300D\uFF0C\u60A8\u5C07\u6703\u958B\u555F\u4E00\u500BWAP\u7DB2\u9801\u3002",// 60
				"\u5982\u6B32\u8A02\u95B1\uFF0C\u8ACB\u5728\u96FB\u8166\u4E0A\u9032\u5165www.pocketarcade.example\uFF0C\u5728\u300C\u5FEB\u901F\u8CFC\u8CB7\u300D\u6B04\u88E1\u8F38\u5165\u4EE5\u4E0B\u8CFC\u8CB7\u78BC\uFF1A\n\nWEB_PURCHASE_CODE",// 61
				"\n\n\u7576\u78BA\u8A8D\u4E86\u6B3E\u9805\u5F8C\uFF0C\u8ACB\u56DE\u5230\u4E3B\u9801\u9762\uFF0C\u9078\u64C7\u300C\u958B\u59CB\u300D\uFF0C\u9023\u63A5\u5230\u4E92\u806F\u7DB2\u4E26\u53D6\u5F97\u8A02\u95B1\u8A8D\u8B49\u3002",// 62
				"\u8A02\u95B1\u671F\u7121\u6548\uFF0C\u8ACB\u806F\u7D61\u8EDF\u4EF6\u4F9B\u61C9\u5546\u3002",// 63
				"\u6C92\u6709\u8A02\u95B1\u8A8D\u8B49\uFF0C\u8981\u9023\u63A5\u5230\u4E92\u806F\u7DB2\u4F86\u66F4\u65B0\u55CE\uFF1F",// 64
				"\u5DF2\u53D6\u5F97\u8A02\u95B1\u8A8D\u8B49\u3002",// 65
				"\u6C92\u6709\u8A02\u95B1\u8A8D\u8B49\uFF0C\u8981\u8A02\u95B1\u55CE\uFF1F",// 66
				"\u7121\u6CD5\u53D6\u5F97\u8A02\u95B1\u8A8D\u8B49\uFF0C\u8ACB\u7A0D\u5F8C\u518D\u8A66\u3002",// 67
				"\u6B63\u5728\u9023\u63A5\u5230\u4F3A\u670D\u5668",// 68
				"\u8A02\u95B1 - \u67E5\u770B\u8A02\u95B1\u8A73\u60C5\uFF0C\u9078\u64C7\u4ED8\u6B3E\u65B9\u5F0F\u4E26\u4F9D\u5F9E\u6307\u793A\u4F86\u8A02\u95B1\u3002",// 69
				"\u958B\u59CB - \u66F4\u65B0\u8A02\u95B1\u8A8D\u8B49\u4E26\u57F7\u884C\u6B64\u8EDF\u4EF6\u3002\u6B64\u529F\u80FD\u9700\u8981\u9023\u63A5\u5230\u4E92\u806F\u7DB2\u3002",// 70
				"\u6B63\u767C\u9001\u60A8\u7684\u8CFC\u8CB7\u77ED\u8A0A\u3002\n\n\u7576\u78BA\u8A8D\u4E86\u6B3E\u9805\u5F8C\uFF0C\u60A8\u5C07\u6703\u6536\u5230\u4E00\u500B\u56DE\u8986\u77ED\u8A0A\u3002\u8ACB\u56DE\u5230\u4E3B\u9801\u9762\uFF0C\u9078\u64C7\u300C\u958B\u59CB\u300D\uFF0C\u9023\u63A5\u5230\u4E92\u806F\u7DB2\u4E26\u53D6\u5F97\u8A02\u95B1\u8A8D\u8A3C\u3002\n\n\u6309\u300C\u78BA\u5B9A\u300D\u8FD4\u56DE\u4E3B\u9801\u9762\u3002",// 71
				"\u4F60\u53EF\u4EE5\u8F38\u5165\u670B\u53CB\u7684\u96FB\u8A71\u865F\u78BC\uFF0C\u9078\u64C7\u201C\u9001\u51FA\u201D\uFF0C\u900F\u904E\u77ED\u8A0A\u63A8\u4ECB\u9019\u61C9\u7528\u7A0B\u5F0F\u3002",// 72
				"\u4F60\u7684\u77ED\u8A0A\u6B63\u5728\u9001\u51FA",// 73
				"\u4F60\u7684\u670B\u53CB\u5411\u4F60\u63A8\u4ECB\u201CAPP_NAME\u201D\uFF0C\u4F60\u53EF\u4EE5\u5230http://www.pocketarcade.example/share.php?gameid=GAME_ID\u4E0B\u8F09\u3002",// 74
				"\u4F60\u7684\u670B\u53CB\u5411\u4F60\u63A8\u4ECB\u201CAPP_NAME\u201D\uFF0C\u4F60\u53EF\u4EE5\u5230http://3g.qq.com/forward.jsp?from=kjavagame&bid=4\u4E0B\u8F09\u3002",// 75
				"\u96E2\u958b\uFF1F",// 76
				"\u96E2\u958B\u53CA\u958B\u555FWAP\u7DB2\u9801\uFF1F",// 77
				"\u8ACB\u8F38\u516511\u4F4D\u7684\u96FB\u8A71\u865F\u78BC",// 78
				"\u904A\u6232\u7248\u672C\uFF1A\n",// 79
				"\u60A8\u7684\u5730\u5340\u5217\u8868\u9700\u8981\u66F4\u65B0\uFF0C\u8981\u9023\u63A5\u5230\u4E92\u806F\u7DB2\u55CE\uFF1F",// 80
				"\u4F60\u7684\u77ED\u8A0A\u5DF2\u7D93\u6210\u529F\u9001\u51FA\u3002",// 81
				"\u4F60\u7684\u77ED\u8A0A\u5206\u4EAB\u7121\u6CD5\u5B8C\u6210\u3002",// 82
				"\u7528\u6236\u540D\u7A31",// 83
				"\u5BC6\u78BC",// 84
				"\u6210\u529F\u767B\u5165",// 85
				"\u767B\u5165\u5931\u6557",// 86
				"\u6392\u540D\u699C\u7684\u8CC7\u6599\u8A2D\u5B9A\u8207\u6578\u64DA\u5EAB\u4E0D\u7B26",// 87
				"RANK_STAGE\n\n\u6392\u540D\uFF1ARANK_PLAYER_RANK/RANK_TOTAL_PLAYER\nRANK_SCORE_TEXT\uFF1ARANK_SCORE\n\n\u6392\u540D\u699C\uFF1A\n",// 88
				"\u672C\u7A0B\u5F0F\u5C07\u6703\u95DC\u9589\uFF0C\u539F\u56E0\u5982\u4E0B\uFF1A\n\n",//89 
				"\u7121\u6CD5\u5F9E\u4E92\u806F\u7DB2\u53D6\u5F97\u8CC7\u6599",//90
				"\u8ACB\u9078\u64C7\u4F60\u7684\u5730\u5340\uFF1A",//91
				"\u4F60\u7684\u5730\u5340\u662F(DATA_REGION)\uFF0C(LINE_DELIMITER)\u8ACB\u9078\u64C7\u4ED8\u6B3E\u65B9\u5F0F\uFF1A",//92
				"\u767B\u8A18\u6210\u529F",//93
				"\u767B\u8A18\u5931\u6557",//94
				"\u6B64\u529F\u80FD\u9700\u8981\u8CFC\u8CB7\u904A\u6232\u5F8C\u624D\u80FD\u4F7F\u7528\u3002",//95
				"\u6B64\u529F\u80FD\u9700\u8981\u7528\u6236\u767B\u5165\u3002",//96
				"\u7A4D\u5206\u63DB\u9818\u5931\u6557",//97
				"\u5982\u4F55\u555F\u52D5\u6B64\u7A0B\u5F0F\uFF1F",//98
				"\u78BA\u8A8D\u4E86\u6B3E\u9805\u5F8C\uFF0C\u60A8\u5C07\u6703\u5F97\u5230\u60A8\u7684\u555F\u52D5\u78BC\u3002\u8ACB\u56DE\u5230\u4E3B\u9801\u9762\uFF0C\u9078\u64C7\u300C\u555F\u52D5\u300D\u4E26\u8F38\u5165\u60A8\u7684\u555F\u52D5\u78BC\u3002",//99
				"\u4EC0\u9EBC\u662F\u300C\u958B\u555F\u4E0B\u8F09\u300D\uFF1F",//100
				"\u300C\u958B\u555F\u4E0B\u8F09\u300D\u8B93\u60A8\u700F\u89BD\u53CA\u4E0B\u8F09\u66F4\u591A\u624B\u6A5F\u5167\u5BB9\u3002\uFF08\u6B64\u529F\u80FD\u9700\u8981\u9023\u63A5\u5230\u4E92\u806F\u7DB2\uFF09",//101
				"\u4EC0\u9EBC\u662F\u300C\u514D\u8CBB\u4E0B\u8F09\u300D\uFF1F",//102
				"\u300C\u514D\u8CBB\u4E0B\u8F09\u300D\u5E36\u60A8\u700F\u89BD Pocket Arcade \u7DB2\u7AD9\uFF0C\u4E0B\u8F09\u66F4\u591A\u624B\u6A5F\u5167\u5BB9\u3002\uFF08\u6B64\u529F\u80FD\u9700\u8981\u9023\u63A5\u5230\u4E92\u806F\u7DB2\uFF09",//103
				"\u4EC0\u9EBC\u662F\u300C\u6211\u7684\u5E33\u865F\u300D\uFF1F",//104
				"\u300C\u6211\u7684\u5E33\u865F\u300D\u8B93\u60A8\u700F\u89BD\u53CA\u66F4\u6539\u60A8\u7684\u4F7F\u7528\u8005\u8A2D\u5B9A\uFF0C\u60A8\u53EF\u4EE5\u767B\u8A18\u6216\u66F4\u6539\u5E33\u865F\u3002",//105
				"\u6211\u600E\u6A23\u53BB\u8CFC\u8CB7\u6B64\u7A0B\u5F0F\uFF1F",//106
				"\u5728\u4E3B\u9801\u9762\u88E1\u9078\u64C7\u300C\u8CFC\u8CB7\u300D\uFF0C\u4E26\u9078\u64C7\u4ED8\u6B3E\u65B9\u5F0F\u4E26\u4F9D\u5F9E\u6307\u793A\u4F86\u8CFC\u8CB7\u3002\u5982\u679C\u60A8\u6240\u5728\u7684\u5730\u5340\u6C92\u6709\u986F\u793A\u51FA\u4F86\uFF0C\u8ACB\u6309\u300C\u9078\u9805\u300D>\u300C\u66F4\u6539\u5730\u5340\u300D\uFF0C\u6216\u8005\u9078\u64C7\u300C\u7DB2\u4E0A\u4ED8\u6B3E\u300D\u3002",//107
				"\u6211\u53EF\u4EE5\u628A\u6B64\u7A0B\u5F0F\u50B3\u7D66\u670B\u53CB\u55CE\uFF1F",//108
				"\u7576\u7136\u53EF\u4EE5\uFF0C\u5728\u4E3B\u9801\u9762\u88E1\u9078\u64C7\u300C\u5206\u4EAB\u300D\uFF0C\u4FBF\u53EF\u4EE5\u50B3\u9001\u6B64\u7A0B\u5F0F\u5230\u5176\u4ED6\u624B\u6A5F\u88E1\u3002",//109
				"\u6211\u5DF2\u7D93\u4ED8\u6B3E\u4E26\u555F\u52D5\u4E86\uFF0C\u600E\u6A23\u958B\u59CB\u4F7F\u7528\u6B64\u7A0B\u5F0F\uFF1F",//110
				"\u5728\u4E3B\u9801\u9762\u88E1\u9078\u64C7\u300C\u958B\u59CB\u300D\uFF0C\u4FBF\u53EF\u4EE5\u57F7\u884C\u6B64\u8EDF\u7A0B\u5F0F\u3002",//111
				"\u6211\u5DF2\u7D93\u4ED8\u6B3E\u4E86\uFF0C\u600E\u6A23\u958B\u59CB\u4F7F\u7528\u6B64\u7A0B\u5F0F\uFF1F",//112
				"\u5728\u4E3B\u9801\u9762\u88E1\u9078\u64C7\u300C\u958B\u59CB\u300D\uFF0C\u66F4\u65B0\u8A02\u95B1\u8A8D\u8B49\u4E26\u57F7\u884C\u6B64\u8EDF\u4EF6\u3002\u6B64\u529F\u80FD\u9700\u8981\u9023\u63A5\u5230\u4E92\u806F\u7DB2\u3002",//113
				"\u4F55\u8B02\u300C\u8A02\u95B1\u300D\uFF1F",//114
				"\u4F60\u53EF\u4EE5\u8A02\u95B1\u4F7F\u7528\u7A0B\u5F0F\u4E00\u6BB5\u65E5\u5B50\uFF0C\u8ACB\u5728\u4E3B\u9801\u9762\u88E1\u9078\u64C7\u300C\u8A02\u95B1\u300D\uFF0C\u4E26\u4F9D\u5F9E\u6307\u793A\u4F86\u5B8C\u6210\u4ED8\u6B3E\u8A02\u95B1\u3002",//115
				"\u5982\u4F55\u53D6\u5F97\u6280\u8853\u652F\u63F4\uFF1F",//116
				"\u700F\u89BD www.pocketarcade.example\uFF0C\u6309\u300C\u5E6B\u52A9\u300D>\u300C\u8207\u6211\u5011\u806F\u7D61\u300D\u3002",//117
				"\u4ED8\u6B3E\u524D\u6211\u53EF\u4EE5\u8A66\u7528\u6B64\u7A0B\u5F0F\u55CE\uFF1F",//118
				"\u7576\u7136\u53EF\u4EE5\uFF0C\u6309\u300C\u514D\u8CBB\u8A66\u7528\u300D\u4FBF\u53EF\u4EE5\u57F7\u884C\u6B64\u8EDF\u4EF6\u7684\u8A66\u7528\u7248\uFF0C\u90E8\u4EFD\u529F\u80FD\u5C07\u6703\u88AB\u95DC\u9589\u3002",//119
				"\u91CD\u65B0\u8F38\u5165\u5BC6\u78BC",//120
				"\u7121\u6CD5\u627E\u5230\u9069\u5408\u5730\u5340\uFF0C\u8ACB\u5F9E\u9078\u9805\u88CF\u66F4\u8B8A\u5730\u5340",//121
				},

		// Chinese simplified
				{
				"\u4F20\u9001\u6210\u529F\n\u8BF7\u6309\u300C\u8FD4\u56DE\u300D\u56DE\u5230\u83DC\u5355...", 			// 0
				"\u4F20\u9001\u5931\u8D25\n\u8BF7\u6309\u300C\u8FD4\u56DE\u300D\u56DE\u5230\u83DC\u5355...", 				// 1
				"\u56E0\u4FDD\u5B89\u5173\u7CFB\uFF0C\u8FD9\u4E2A\u7A0B\u5F0F\u9700\u8981\u5F00\u542F\u84DD\u82BD\u8BBE\u5907\u53CA\u8FDE\u63A5\u5230\u4E92\u8054\u7F51\u3002\u5426\u5219\uFF0C\u8FD9\u4E2A\u7A0B\u5F0F\u4F1A\u7EC8\u7ED3\u3002",				// 2
				"\u60A8\u7684\u5730\u533A\uFF1A", 			// 3
				"\u8BF7\u5148\u542F\u52A8\u84DD\u82BD\u4EE5\u6267\u884C\u672C\u7A0B\u5F0F\uFF0C\u7A0B\u5F0F\u5C06\u4F1A\u7EC8\u7ED3\u3002", // 4
				"\u6B63\u5728\u8FDE\u63A5",				// 5
				"\u8BF7\u7B49\u5019 ...",				// 6
				"\u8D44\u6599\u66F4\u65B0\u4E2D ...",			// 7
				"\u60A8\u597D\uFF0C\u6211\u662F\u54C8\u54C8GENDER\u3002\n \n\u975E\u5E38\u9AD8\u5174\u5728 Pocket Arcade \u8BA4\u8BC6\u60A8\u3002",// 8
				"\u8F93\u5165\u9519\u8BEF\uFE57\u540D\u79F0\u5FC5\u987B\u662F\u5B57\u5143\uFE57",// 9
				"\u8BF7\u8F93\u5165\u59D3\u540D\u3002",// 10
				"\u59D3\u540D\uFE55",// 11
				"\u6027\u5225\uFE55",// 12
				"Pocket Arcade\u7248\u672C\uFF1A\n1.4 (804.30.2)\n\nGAME_VERpocketarcade.example\n\u652F\u63F4\uFF1Ahelp@pocketarcade.example\n\u7248\u6743\u6240\u6709 \u00A9 2007\nSample Studio Corp.", // 13
				"\u5982\u6B32\u8D2D\u4E70\uFF0C\u8BF7\u5728\u8BA1\u7B97\u673A\u4E0A\u8FDB\u5165www.pocketarcade.example\uFF0C\u5728\u300C\u5FEB\u901F\u8D2D\u4E70\u300D\u680F\u91CC\u8F93\u5165\u4EE5\u4E0B\u8D2D\u4E70\u7801\uFF1A\n\nWEB_PURCHASE_CODE",// 14
				"\u60A8\u5C06\u8981\u53D1\u9001\u77ED\u4FE1\u606F\u6765\u652F\u4ED8GAME_PRICE\uFF0C\u4ED8\u6B3E\u786E\u8BA4\u540E\uFF0C\u60A8\u5C06\u4F1A\u6536\u5230\u4E00\u4E2A\u9644\u6709\u542F\u52A8\u7801\u7684\u56DE\u590D\u77ED\u4FE1\u606F\u3002\n\n\u5982\u6B32\u8D2D\u4E70\uFF0C\u8BF7\u6309\u300C\u53D1\u9001\u300D\uFF0C\u6B3E\u9879\u5C06\u7531\u60A8\u7684\u7F51\u7EDC\u8FD0\u8425\u5546\u6536\u53D6\u3002",// 15
				"\u5E2E\u52A9\n\n\u8D2D\u4E70 \u2013 \u9009\u62E9\u4ED8\u6B3E\u65B9\u5F0F\u4E26\u4F9D\u4ECE\u6307\u793A\u6765\u8D2D\u4E70\u5B8C\u5168\u7248\u3002\n\n\u542F\u52A8 \u2013 \u8F93\u5165\u60A8\u7684\u542F\u52A8\u7801\u6765\u542F\u52A8\u5B8C\u5168\u7248\u3002\n \n\u8BD5\u7528 - \u6267\u884C\u672C\u8F6F\u4F53\u7684\u8BD5\u7528\u7248\uFF0C\u90E8\u4EFD\u529F\u80FD\u5C06\u4F1A\u88AB\u5173\u95ED\u3002\n \n\u66F4\u591A\u514D\u8D39\u4E0B\u8F7D - \u6D4F\u89C8 Pocket Arcade \u7F51\u7AD9\uFF0C\u4E0B\u8F7D\u66F4\u591A\u624B\u673A\u5167\u5BB9\u3002\u6B64\u529F\u80FD\u9700\u8981\u8FDE\u63A5\u5230\u56E0\u7279\u7F51\u3002\n \n\u5F00\u59CB \u2013 \u6267\u884C\u672C\u8F6F\u4F53\u7684\u5B8C\u6574\u7248\u3002\n \n\u5206\u4EAB - \u4F20\u9001\u672C\u8F6F\u4EF6\u5230\u5176\u4ED6\u624B\u673A\u3002",// 16
				"\u542F\u52A8\u5931\u8D25",// 17
				"\u542F\u52A8\u6210\u529F",// 18
				"\u542F\u52A8\u5B8C\u6210\uFF0C\u591A\u8C22\u8D2D\u4E70\u3002",// 19
				"\u542F\u52A8\u7801\u65E0\u6548\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165\u3002",// 20
				"\u8BF7\u8F93\u5165\u60A8\u7684\u542F\u52A8\u7801\uFF1A",// 21
				"\u66F4\u65B0\u6B63\u8FDB\u884C\u4E2D...\u8BF7\u7B49\u4FAF",// 22
				"\u8FDE\u63A5\u5931\u8D25",// 23
				"\u6B64\u5B89\u88C5\u4E0D\u652F\u6301\u8F6F\u4EF6\u5206\u4EAB",// 24
				"\u542F\u52A8\u7801\u65E0\u6548\uFF0C\u8BF7\u91CD\u65B0\u8F93\u5165\u3002",// 25
				"\u8BF7\u6309\u300C\u53D1\u9001\u300D\u6765\u5206\u4EAB\u6B64\u8F6F\u4EF6\u81F3\u5176\u4ED6\u624B\u673A\u3002",// 26
				"\u8BF7\u5F00\u542F\u84DD\u82BD\u88C5\u7F6E",// 27
				"\u5F00\u59CB\u4F20\u9001\u6863\u6848",// 28
				"\u8FDB\u5EA6 ",// 29
				"\u8BF7\u8F93\u5165\u540D\u5B57\uFE55",// 30
				"\u60A8\u7684\u6027\u5225\uFE55",// 31
				"\u8F93\u5165\u9519\u8BEF\uFE57",// 32
				"\u540D\u79F0\u5FC5\u987B\u662F\u5B57\u5143\uFE57",// 33
				"\u786E\u8BA4\u8981\u53D1\u9001\u4ED8\u6B3E\u77ED\u4FE1\u606F\u5417\uFF1F",// 34
				"\u8BF7\u9009\u62E9\uFF1A",// 35
				"\u60A8\u5DF2\u7ECF\u6709\u542F\u52A8\u7801\uFF1F",// 36
				"\u66F4\u591A\u514D\u8D39\u5185\u5BB9\u5728 "+siteParts[2][0],// 37
				"\u6B63\u53D1\u9001\u60A8\u7684\u8D2D\u4E70\u77ED\u4FE1\u606F\u3002\n\n\u5F53\u786E\u8BA4\u4E86\u6B3E\u9879\u540E\uFF0C\u60A8\u5C06\u4F1A\u6536\u5230\u4E00\u4E2A\u9644\u6709\u542F\u52A8\u7801\u7684\u56DE\u590D\u77ED\u4fe1\u606f\u3002\u8BF7\u56DE\u5230\u4E3B\u9875\u9762\uFF0C\u9009\u62E9\u300C\u542F\u52A8\u300D\u5E76\u8F93\u5165\u60A8\u7684\u542F\u52A8\u7801\u3002\n\n\u6309\u300C\u786E\u8BA4\u300D\u8FD4\u56DE\u4E3B\u9875\u9762\u3002",// 38
				"\u8D2D\u4E70 - \u9009\u62E9\u4ED8\u6B3E\u65B9\u5F0F\u5E76\u4F9D\u4ECE\u6307\u793A\u6765\u8D2D\u4E70\u3002",// 39
				"\u542F\u52A8 - \u8F93\u5165\u60A8\u7684\u542F\u52A8\u7801\u3002",// 40
				"\u514D\u8D39\u8BD5\u7528 - \u6267\u884C\u672C\u8F6F\u4EF6\u7684\u8BD5\u7528\u7248\uFF0C\u90E8\u4EFD\u529F\u80FD\u5C06\u4F1A\u88AB\u5173\u95ED\u3002",// 41
				"\u514D\u8D39\u4E0B\u8F7D - \u6D4F\u89C8 Pocket Arcade \u7F51\u7AD9\uFF0C\u4E0B\u8F7D\u66F4\u591A\u624B\u673A\u5185\u5BB9\u3002\uFF08\u6B64\u529F\u80FD\u9700\u8981\u8FDE\u63A5\u5230\u56E0\u7279\u7F51\uFF09",// 42
				"\u5F00\u59CB - \u6267\u884C\u672C\u8F6F\u4EF6\u3002",// 43
				"\u5206\u4EAB - \u4F20\u9001\u672C\u8F6F\u4EF6\u5230\u5176\u4ED6\u624B\u673A\u3002",// 44
				"\n \n\u5F53\u786E\u8BA4\u4E86\u6B3E\u9879\u540E\uFF0C\u60A8\u5C06\u4F1A\u6536\u5230\u60A8\u7684\u542F\u52A8\u7801\u3002\u8BF7\u56DE\u5230\u4E3B\u9875\u9762\uFF0C\u9009\u62E9\u300C\u542F\u52A8\u300D\u5E76\u8F93\u5165\u60A8\u7684\u542F\u52A8\u7801\u3002",// 45
				"    \u672C\u670D\u52A1\u7531 Sample Studio Corp. \u5F00\u53D1\uFF0C\u4E8E\u9002\u7528\u6CD5\u5F8B\u5141\u8BB8\u7684\u6700\u5927\u9650\u5EA6\u5185\uFF0CSample Studio Corp. \u5BF9\u8BE5\u670D\u52A1\u4E0D\u627F\u62C5\u4EFB\u4F55\u8D23\u4EFB\u3002\n\n    \u9664\u975E\u9002\u7528\u6CD5\u5F8B\u7981\u6B62\uFF0CSample Studio Corp. \u53CA\u5176\u5404\u5173\u8054\u516C\u53F8\u5747\u4E0D\u5BF9\u4EFB\u4F55\u95F4\u63A5\u3001\u5076\u7136\u3001\u540E\u679C\u6027\u7684\u635F\u5931\uFF0C\u5176\u4E2D\u5305\u62EC\u4F46\u4E0D\u9650\u4E8E\uFF1A\u5229\u6DA6\u635F\u5931\u3001\u8D44\u6599\u9057\u5931\u6216\u6BC1\u574F\u3001\u6216\u505C\u5DE5\u6210\u672C\u8D1F\u8D23\u3002\u4E0D\u7BA1\u4E0A\u8FF0\u60C5\u51B5\u662F\u5426\u4E0E\u5408\u7EA6\u3001\u4FB5\u6743\u884C\u4E3A\u3001\u758F\u5FFD\u76F8\u5173\u6216\u8005\u662F\u7531\u5176\u9020\u6210\u7684\uFF0C\u53CA\u4E0D\u7BA1\u4E0A\u8FF0\u516C\u53F8\u5DF2\u7ECF\u88AB\u77E5\u4F1A\u4E0A\u8FF0\u635F\u5931\u4E4B\u53EF\u80FD\u6027\u3002\n\n    \u60A8\u5728\u6B64\u540C\u610F\u53CA\u63A5\u53D7\u4E0A\u8FF0\u6761\u6B3E\u5E76\u5BF9\u4F7F\u7528\u670D\u52A1\u5B8C\u5168\u5730\u8D23\u4EFB\u81EA\u8D1F\u3002\n\n    \u672C\u670D\u52A1\u662F\u7531 Sample Studio Corp. \u8BBE\u8BA1\u4E0E\u5236\u9020\u3002\n    http://www.samplestudio.example/",// 46
				"\u5982\u6B32\u8D2D\u4E70\uFF0C\u8BF7\u6309\u300C\u7ACB\u5373\u8D2D\u4E70\u300D\uFF0C\u60A8\u5C06\u4F1A\u5F00\u542F\u4E00\u4E2AWAP\u7F51\u9875\u3002",// 47
				"\u672C\u670D\u52A1\u7531 Sample Studio Corp. \u7ECF Example Partner Inc. \u6388\u6743\u5F00\u53D1\uFF0C\u4E8E\u9002\u7528\u6CD5\u5F8B\u5141\u8BB8\u7684\u6700\u5927\u9650\u5EA6\u5185\uFF0CSample Studio Corp. \u5BF9\u8BE5\u670D\u52A1\u4E0D\u627F\u62C5\u4EFB\u4F55\u8D23\u4EFB\u3002\n\n\u9664\u975E\u9002\u7528\u6CD5\u5F8B\u7981\u6B62\uFF0CSample Studio Corp. \u53CA\u5176\u5404\u81EA\u5173\u8054\u516C\u53F8\u5747\u4E0D\u5BF9\u4EFB\u4F55\u95F4\u63A5\u3001\u5076\u7136\u3001\u540E\u679C\u6027\u7684\u635F\u5931\uFF0C\u5176\u4E2D\u5305\u62EC\u4F46\u4E0D\u9650\u4E8E\uFF1A\u5229\u6DA6\u635F\u5931\u3001\u8D44\u6599\u9057\u5931\u6216\u6BC1\u574F\u3001\u6216\u505C\u5DE5\u6210\u672C\u8D1F\u8D23\u3002\u4E0D\u7BA1\u4E0A\u8FF0\u60C5\u51B5\u662F\u5426\u4E0E\u5408\u7EA6\u3001\u4FB5\u6743\u884C\u4E3A\u3001\u758F\u5FFD\u76F8\u5173\u6216\u8005\u662F\u7531\u5176\u9020\u6210\u7684\uFF0C\u53CA\u4E0D\u7BA1\u4E0A\u8FF0\u516C\u53F8\u5DF2\u7ECF\u88AB\u77E5\u4F1A\u4E0A\u8FF0\u635F\u5931\u4E4B\u53EF\u80FD\u6027\u3002\n\n\u60A8\u5728\u6B64\u540C\u610F\u53CA\u63A5\u53D7\u4E0A\u8FF0\u6761\u6B3E\u5E76\u5BF9\u4F7F\u7528\u670D\u52A1\u5B8C\u5168\u5730\u8D23\u4EFB\u81EA\u8D1F\u3002\n\n\u672C\u670D\u52A1\u662F\u7531 Sample Studio Corp. \u8BBE\u8BA1\u4E0E\u5236\u9020\u3002\n\nhttp://www.samplestudio.example/",// 48
				"\u4E0D\u80FD\u8BFB\u53D6\u56FD\u5BB6\u7F16\u53F7\uFF0C\u77ED\u8BAF\u4ED8\u6B3E\u4E0D\u80FD\u4F7F\u7528\u3002",// 49
				"\u66F4\u591A\u514D\u8D39\u5185\u5BB9\u5728"+siteNames[2][0]+"\u53CA"+siteNames[2][1],// 50
				"\u6280\u672F\u652F\u6301\uFF1Ahelp@pocketarcade.example",// 51
				"\u82E5\u60A8\u672A\u80FD\u627E\u5230\u60A8\u7684\u5730\u533A\uFF0C\u8BF7\u6309\u300C\u66F4\u65B0\u5730\u533A\u5217\u8868\u300D\u3002\u82E5\u60A8\u4F9D\u7136\u672A\u80FD\u627E\u5230\u60A8\u7684\u5730\u533A\uFF0C\u8BF7\u8FD4\u56DE\u9009\u62E9\u300C\u7F51\u4E0A\u4ED8\u6B3E\u300D\uFF08\u5982\u9002\u7528\uFF09\u3002",// 52
				"\u4F60\u7684\u77ED\u8BAF\u606F\u4ED8\u6B3E\u5DF2\u7ECF\u88AB\u7EB3\u3002",// 53
				"\u4F60\u7684\u77ED\u8BAF\u606F\u4ED8\u6B3E\u65E0\u6CD5\u5B8C\u6210\u3002",// 54
				"\u5904\u7406\u4E2D...",// 55
				"\u60A8\u5C06\u8981\u53D1\u9001\u77ED\u4FE1\u606F\u6765\u652F\u4ED8GAME_PRICE\uFF0C\u4ED8\u6B3E\u786E\u8BA4\u540E\uFF0C\u60A8\u5C06\u4F1A\u6536\u5230\u4E00\u4E2A\u56DE\u590D\u77ED\u4FE1\u606F\u3002\n\n\u5982\u6B32\u4ED8\u8D39\u4F7F\u7528\uFF0C\u8BF7\u6309\u300C\u53D1\u9001\u300D\uFF0C\u6B3E\u9879\u5C06\u7531\u60A8\u7684\u7F51\u7EDC\u8FD0\u8425\u5546\u6536\u53D6\u3002",// 56
				"\u8FD9\u662F\u4ED8\u8D39\u5F62\u5F0F\u7684\u8F6F\u4EF6\uFF0C\u6BCF\u4E00\u6B21\u4ED8\u8D39\u53EF\u4F9B\u60A8\u81EA\u7531\u4F7F\u7528\u6B64\u8F6F\u4EF6\u8FBESUBSCRIPTION_DATE\u5929\u3002\u8BF7\u6309\u4EE5\u4E0B\u6B65\u9AA4\u6765\u4ED8\u8D39\uFF1A",// 57
				"1. \u6309\u300C\u786E\u8BA4\u300D\u5E76\u9009\u62E9\u60A8\u7684\u4ED8\u6B3E\u65B9\u5F0F\u3002\n2. \u4ED8\u6B3E\u786E\u8BA4\u540E\uFF0C\u8BF7\u56DE\u5230\u4E3B\u9875\u9762\uFF0C\u9009\u62E9\u300C\u5F00\u59CB\u300D\u3002\u60A8\u5C06\u4F1A\u901A\u8FC7\u56E0\u7279\u7F51\u8FDE\u63A5\u5230\u6211\u4EEC\u7684\u670D\u52A1\u5668\u6765\u53D6\u5F97\u60A8\u7684\u4ED8\u8D39\u8BA4\u8BC1\u3002",// 58
				"\u4F7F\u7528\u671F\u8FC7\u540E\uFF0C\u8BF7\u91CD\u590D\u6B64\u64CD\u4F5C\u3002\u5982\u9700\u534F\u52A9\uFF0C\u8BF7\u4E0E\u6211\u4EEC\u8054\u7CFB\uFF1A help@pocketarcade.example\u3002",// 59
				"\u5982\u6B32\u4ED8\u8D39\u4F7F\u7528\uFF0C\u8BF7\u6309\u300C\u7ACB\u5373\u8D2D\u4E70\u300D\uFF0C\u60A8\u5C06\u4F1A\u5F00\u542F\u4E00\u4E2AWAP\u7F51\u9875\u3002",// 60
				"\u5982\u6B32\u4ED8\u8D39\u4F7F\u7528\uFF0C\u8BF7\u5728\u8BA1\u7B97\u673A\u4E0A\u8FDB\u5165www.pocketarcade.example\uFF0C\u5728\u300C\u5FEB\u901F\u8D2D\u4E70\u300D\u680F\u91CC\u8F93\u5165\u4EE5\u4E0B\u8D2D\u4E70\u7801\uFF1A\n\nWEB_PURCHASE_CODE",// 61
				"\n\n\u5F53\u786E\u8BA4\u4E86\u6B3E\u9879\u540E\uFF0C\u8BF7\u56DE\u5230\u4E3B\u9875\u9762\uFF0C\u9009\u62E9\u300C\u5F00\u59CB\u300D\uFF0C\u8FDE\u63A5\u5230\u56E0\u7279\u7F51\u5E76\u53D6\u5F97\u4ED8\u8D39\u8BA4\u8BC1\u3002",// 62
				"\u4F7F\u7528\u671F\u65E0\u6548\uFF0C\u8BF7\u8054\u7CFB\u8F6F\u4EF6\u4F9B\u5E94\u5546\u3002",// 63
				"\u6CA1\u6709\u4ED8\u8D39\u8BA4\u8BC1\uFF0C\u8981\u8FDE\u63A5\u5230\u56E0\u7279\u7F51\u6765\u66F4\u65B0\u5417\uFF1F",// 64
				"\u5DF2\u53D6\u5F97\u4ED8\u8D39\u8BA4\u8BC1\u3002",// 65
				"\u6CA1\u6709\u4ED8\u8D39\u8BA4\u8BC1\uFF0C\u8981\u4ED8\u8D39\u5417\uFF1F",// 66
				"\u65E0\u6CD5\u8FDE\u63A5\u5230\u670D\u52A1\u5668\uFF0C\u8BF7\u7A0D\u540E\u518D\u8BD5\u3002",// 67
				"\u6B63\u5728\u8FDE\u63A5\u5230\u670D\u52A1\u5668",// 68
				"\u4ED8\u8D39 - \u67E5\u770B\u4ED8\u8D39\u8BE6\u60C5\uFF0C\u9009\u62E9\u4ED8\u6B3E\u65B9\u5F0F\u5E76\u4F9D\u4ECE\u6307\u793A\u6765\u4ED8\u8D39\u3002",// 69
				"\u5F00\u59CB - \u66F4\u65B0\u4ED8\u8D39\u8BA4\u8BC1\u5E76\u6267\u884C\u672C\u8F6F\u4EF6\u3002\u6B64\u529F\u80FD\u9700\u8981\u8FDE\u63A5\u5230\u56E0\u7279\u7F51\u3002",// 70
				"\u6B63\u53D1\u9001\u60A8\u7684\u8D2D\u4E70\u77ED\u4FE1\u606F\u3002\n\n\u5F53\u786E\u8BA4\u4E86\u6B3E\u9879\u540E\uFF0C\u60A8\u5C06\u4F1A\u6536\u5230\u4E00\u4E2A\u56DE\u590D\u77ED\u4FE1\u606F\u3002\u8BF7\u56DE\u5230\u4E3B\u9875\u9762\uFF0C\u9009\u62E9\u300C\u5F00\u59CB\u300D\uFF0C\u8FDE\u63A5\u5230\u56E0\u7279\u7F51\u4E26\u53D6\u5F97\u8BA2\u9605\u8BA4\u8A3C\u3002\n\n\u6309\u300C\u786E\u8BA4\u300D\u8FD4\u56DE\u4E3B\u9875\u9762\u3002",// 71
				"\u4F60\u53EF\u4EE5\u8F93\u5165\u670B\u53CB\u7684\u7535\u8BDD\u53F7\u7801\uFF0C\u9009\u62E9\u300C\u9001\u51FA\u300D\uFF0C\u900F\u8FC7\u77ED\u8BAF\u63A8\u4ECB\u8FD9\u5E94\u7528\u7A0B\u5F0F\u3002",// 72
				"\u4F60\u7684\u77ED\u8BAF\u6B63\u5728\u9001\u51FA",// 73
				"\u4F60\u7684\u670B\u53CB\u5411\u4F60\u63A8\u4ECB\u201CAPP_NAME\u201D\uFF0C\u4F60\u53EF\u4EE5\u5230http://www.pocketarcade.example/share.php?gameid=GAME_ID\u4E0B\u8F7D\u3002",// 74
				"\u4F60\u7684\u670B\u53CB\u5411\u4F60\u63A8\u4ECB\u201CAPP_NAME\u201D\uFF0C\u4F60\u53EF\u4EE5\u5230http://3g.qq.com/forward.jsp?from=kjavagame&bid=4\u4E0B\u8F7D\u3002",// 75
				"\u79BB\u5F00\uFF1F",// 76
				"\u79BB\u5F00\u53CA\u5F00\u542FWAP\u7F51\u9875\uFF1F",// 77
				"\u8BF7\u8F93\u516511\u4F4D\u7684\u7535\u8BDD\u53F7\u7801",// 78
				"\u6E38\u620F\u7248\u672C\uFF1A\n",// 79
				"\u60A8\u7684\u5730\u533A\u5217\u8868\u9700\u8981\u66F4\u65B0\uFF0C\u8981\u8FDE\u63A5\u5230\u56E0\u7279\u7F51\u5417\uFF1F",// 80
				"\u4F60\u7684\u77ED\u8BAF\u5DF2\u7ECF\u6210\u529F\u9001\u51FA\u3002",// 81
				"\u4F60\u7684\u77ED\u8BAF\u5206\u4EAB\u65E0\u6CD5\u5B8C\u6210\u3002",// 82
				"\u7528\u6237\u540D\u79F0",// 83
				"\u5BC6\u7801",// 84
				"\u6210\u529F\u767B\u5165",// 85
				"\u767B\u5165\u5931\u8D25",// 86
				"\u6392\u540D\u699C\u7684\u8D44\u6599\u8BBE\u5B9A\u4E0E\u6570\u636E\u5E93\u4E0D\u7B26",// 87
				"RANK_STAGE\n\n\u6392\u540D\uFF1ARANK_PLAYER_RANK/RANK_TOTAL_PLAYER\nRANK_SCORE_TEXT\uFF1ARANK_SCORE\n\n\u6392\u540D\u699C\uFF1A\n",// 88
				"\u672C\u7A0B\u5F0F\u5C06\u4F1A\u5173\u95ED\uFF0C\u539F\u56E0\u5982\u4E0B\uFF1A\n\n",//89 
				"\u65E0\u6CD5\u4ECE\u4E92\u8054\u7F51\u53D6\u5F97\u8D44\u6599",//90
				"\u8BF7\u9009\u62E9\u4F60\u7684\u5730\u533A\uFF1A",//91
				"\u4F60\u7684\u5730\u533A\u662F(DATA_REGION)\uFF0C(LINE_DELIMITER)\u8BF7\u9009\u62E9\u4ED8\u6B3E\u65B9\u5F0F\uFF1A",//92
				"\u767B\u8BB0\u6210\u529F",//93
				"\u767B\u8BB0\u5931\u8D25",//94
				"\u6B64\u529F\u80FD\u9700\u8981\u8D2D\u4E70\u6E38\u620F\u540E\u624D\u80FD\u4F7F\u7528\u3002",//95
				"\u6B64\u529F\u80FD\u9700\u8981\u7528\u6237\u767B\u5165",//96
				"\u79EF\u5206\u6362\u9886\u5931\u8D25",//97
				"\u5982\u4F55\u555F\u52A8\u6B64\u7A0B\u5E8F\uFF1F",//98
				"\u786E\u8BA4\u4E86\u6B3E\u9879\u540E\uFF0C\u60A8\u5C06\u4F1A\u5F97\u5230\u60A8\u7684\u542F\u52A8\u7801\u3002\u8BF7\u56DE\u5230\u4E3B\u9875\u9762\uFF0C\u9009\u62E9\u201C\u542F\u52A8\u201D\u5E76\u8F93\u5165\u60A8\u7684\u542F\u52A8\u7801\u3002",//99
				"\u4EC0\u9EBC\u662F\u201C\u6253\u5F00\u4E0B\u8F7D\u201D\uFF1F",//100
				"\u201C\u6253\u5F00\u4E0B\u8F7D\u201D\u8BA9\u60A8\u6D4F\u89C8\u53CA\u4E0B\u8F7D\u66F4\u591A\u624B\u673A\u5185\u5BB9\u3002\uFF08\u6B64\u529F\u80FD\u9700\u8981\u8FDE\u63A5\u5230\u56E0\u7279\u7F51\uFF09",//101
				"\u4EC0\u9EBC\u662F\u201C\u514D\u8D39\u4E0B\u8F7D\u201D\uFF1F",//102
				"\u201C\u514D\u8D39\u4E0B\u8F7D\u201D\u5E26\u60A8\u6D4F\u89C8 Pocket Arcade \u7F51\u7AD9\uFF0C\u4E0B\u8F7D\u66F4\u591A\u624B\u673A\u5185\u5BB9\u3002\uFF08\u6B64\u529F\u80FD\u9700\u8981\u8FDE\u63A5\u5230\u56E0\u7279\u7F51\uFF09",//103
				"\u4EC0\u9EBC\u662F\u201C\u6211\u7684\u5E10\u6236\u201D\uFF1F",//104
				"\u201C\u6211\u7684\u5E10\u6236\u201D\u8BA9\u60A8\u6D4F\u89C8\u53CA\u66F4\u6539\u60A8\u7684\u4F7F\u7528\u8005\u8BBE\u7F6E\uFF0C\u60A8\u53EF\u4EE5\u6CE8\u518A\u6216\u66F4\u6539\u5E10\u6236\u3002",//105
				"\u6211\u600E\u6A23\u53BB\u8D2D\u4E70\u6B64\u7A0B\u5E8F\uFF1F",//106
				"\u5728\u4E3B\u9875\u9762\u88E1\u9009\u62E9\u201C\u8D2D\u4E70\u201D\uFF0C\u4E26\u9009\u62E9\u4ED8\u6B3E\u65B9\u5F0F\u4E26\u4F9D\u4ECE\u6307\u793A\u6765\u8D2D\u4E70\u3002\u5982\u679C\u60A8\u6240\u5728\u7684\u5730\u533A\u6C92\u6709\u663E\u793A\u51FA\u6765\uFF0C\u8BF7\u6309\u201C\u9009\u9879\u201D>\u201C\u66F4\u6539\u5730\u533A\u201D\uFF0C\u6216\u8005\u9009\u62E9\u201C\u7F51\u4E0A\u4ED8\u6B3E\u201D\u3002",//107
				"\u6211\u53EF\u4EE5\u628A\u6B64\u7A0B\u5E8F\u4F20\u7ED9\u670B\u53CB\u5417\uFF1F",//108
				"\u5F53\u7136\u53EF\u4EE5\uFF0C\u5728\u4E3B\u9875\u9762\u88E1\u9009\u62E9\u201C\u5206\u4EAB\u201D\uFF0C\u4FBF\u53EF\u4EE5\u4F20\u9001\u6B64\u7A0B\u5E8F\u5230\u5176\u4ED6\u624B\u673A\u88E1\u3002",//109
				"\u6211\u5DF2\u7ECF\u4ED8\u8D39\u4E26\u555F\u52A8\u4E86\uFF0C\u600E\u6A23\u5F00\u59CB\u4F7F\u7528\u6B64\u7A0B\u5E8F\uFF1F",//110
				"\u5728\u4E3B\u9875\u9762\u88E1\u9009\u62E9\u201C\u5F00\u59CB\u201D\uFF0C\u4FBF\u53EF\u4EE5\u6267\u884C\u6B64\u8F6F\u7A0B\u5E8F\u3002",//111
				"\u6211\u5DF2\u7ECF\u4ED8\u8D39\u4E86\uFF0C\u600E\u6A23\u5F00\u59CB\u4F7F\u7528\u6B64\u7A0B\u5E8F\uFF1F",//112
				"\u5728\u4E3B\u9875\u9762\u88E1\u9009\u62E9\u201C\u5F00\u59CB\u201D\uFF0C\u66F4\u65B0\u4ED8\u8D39\u8BA4\u8BC1\u5E76\u6267\u884C\u672C\u8F6F\u4EF6\u3002\u6B64\u529F\u80FD\u9700\u8981\u8FDE\u63A5\u5230\u56E0\u7279\u7F51\u3002",//113
				"\u4F55\u8C13\u201C\u4ED8\u8D39\u4F7F\u7528\u201D\uFF1F",//114
				"\u4F60\u53EF\u4EE5\u4ED8\u8D39\u4E26\u4F7F\u7528\u6B64\u7A0B\u5E8F\u4E00\u6BB5\u65E5\u5B50\uFF0C\u8BF7\u5728\u4E3B\u9875\u9762\u88E1\u9009\u62E9\u201C\u4ED8\u8D39\u201D\uFF0C\u4E26\u4F9D\u4ECE\u6307\u793A\u6765\u5B8C\u6210\u4ED8\u8D39\u3002",//115
				"\u5982\u4F55\u53D6\u5F97\u6280\u672F\u652F\u6301\uFF1F",//116
				"\u6D4F\u89C8 www.pocketarcade.example\uFF0C\u6309\u201C\u5E2E\u52A9\u201D>\u201C\u4E0E\u6211\u4EEC\u8054\u7EDC\u201D\u3002",//117
				"\u4ED8\u6B3E\u524D\u6211\u53EF\u4EE5\u8BD5\u7528\u6B64\u7A0B\u5E8F\u5417\uFF1F",//118
				"\u5F53\u7136\u53EF\u4EE5\uFF0C\u6309\u201C\u514D\u8D39\u8BD5\u7528\u201D\u4FBF\u53EF\u4EE5\u6267\u884C\u672C\u8F6F\u4EF6\u7684\u8BD5\u7528\u7248\uFF0C\u90E8\u4EFD\u529F\u80FD\u5C06\u4F1A\u88AB\u5173\u95ED\u3002",//119
				"\u91CD\u65B0\u8F93\u5165\u5BC6\u7801",//120
				"\u65E0\u6CD5\u627E\u5230\u9002\u5408\u5730\u533A\uFF0C\u8BF7\u4ECE\u9009\u9879\u91CC\u66F4\u53D8\u5730\u533A",//121
				}

	};

	// initialize with current locale index
	  private byte localeIndex=0;

	  /**
	   * Maps the requested locale number to a table row and sets Config.locale as a side effect;
	   * any value outside 0 to 3 counts as 0. For example, 7 becomes 0, selects the English row
	   * and writes "en", while 3 asks the device instead. Afterwards the field localeIndex is
	   * always 0, 1 or 2, which keeps every row lookup within the three rows.
	   */
	  LocalizedStrings(byte localeIndex) {
	    // validate parameter
	    if( localeIndex>3||localeIndex<0 ) {
	      // Assigns the parameter, which hides the field of the same name; the field gets this 0
	      // later in the else branch, so out-of-range input ends in row 0.
	      localeIndex = 0;
	      	//use global default
	    	Config.locale="en";
	    }
	    
	    //auto detection by phone
	    if(localeIndex ==3) {
	    	// microedition.locale is the standard MIDP system property for the device locale; it
	    	// may be null, which the next check handles.
	    	Config.locale = System.getProperty("microedition.locale");
	    	// Without this fallback the toLowerCase calls below would throw NullPointerException.
	    	if(Config.locale == null) {
	    		Config.locale = "en";
	    	}
	    	// Matching is exact after lowercasing: "zh" and "zh-CN" pick row 2, but a form such as
	    	// "zh_CN" matches nothing and falls to English.
	    	if(Config.locale.toLowerCase().equals("zh") ||
	    	   Config.locale.toLowerCase().equals("zh-cn")) {
	    		this.localeIndex =2;
	    		//use Chinese Simplified
	    	} else if(Config.locale.toLowerCase().equals("zh-hk") ||
	    			  Config.locale.toLowerCase().equals("zh-tw")) {
	    		// Both "zh-hk" and "zh-tw", in any letter case, select row 1.
	    		this.localeIndex=1;
	    		// use Chinese Traditional
	    	} else {
	    		// Any other value, for example "en-US", gets row 0 while Config.locale keeps the
	    		// device string as it was; the explicit branch instead writes a fixed name.
	    		this.localeIndex=0;
	    		// default English otherwise
	    	}
	    } else {
	    	// Reached only with 0, 1 or 2, since 3 took the branch above and any other value was
	    	// reset to 0.
	    	this.localeIndex = localeIndex;
	    	// Writes a fixed locale name per row, so an explicit 1 always reports "zh-hk" even
	    	// though detection also sends "zh-tw" to row 1.
	    	switch(localeIndex) {
	    		// use global default
	    		case 0:
					Config.locale="en";
					break;
				case 1:
					Config.locale = "zh-hk";
					break;
				case 2:
					Config.locale = "zh-cn";
					break;
				default:
					break;
	    	}	    	
	    }
	  }

	
	/**
	 * Reads column labelIndex of the active label row. An index at or past the row length, 44 in
	 * every row, returns "" instead of throwing, so getLabel((short)44) gives "". A negative index
	 * reaches the array access, which throws ArrayIndexOutOfBoundsException.
	 */
	final String getLabel( short labelIndex ) {
		// The bound is taken from the active row itself, so each locale's own row length decides
		// where "" starts.
		if( labelIndex>=menuLabels[localeIndex].length ) {
			return "";
		}

		return menuLabels[localeIndex][labelIndex];
	}


	/**
	 * Reads entry messageIndex of the active message row; an index at or past 122 returns "", e.g.
	 * getMessage((short)122). A negative index reaches the array access and throws
	 * ArrayIndexOutOfBoundsException. Placeholders come back as written, not replaced.
	 */
	final String getMessage(short messageIndex) {
		if( messageIndex>=messages[localeIndex].length ) {
			return "";
		}

		return messages[localeIndex][messageIndex];
	}
		/**
		 * Returns the resolved row, 0, 1 or 2, never 3 even when the object was built with 3.
		 */
		final byte getLocaleIndex() {
		return localeIndex;
	}

	/**
	 * Returns the row array itself, not a copy, so a caller's changes alter this instance's table;
	 * message 50 was built at construction and keeps its old text.
	 */
	private String[] getSiteNames() {
		return siteNames[localeIndex];
	}

	/**
	 * The English row has two elements and rows 1 and 2 have one, so reading index 1 of the result
	 * only works for row 0.
	 */
	private String[] getSiteSuffixes() {
		return siteParts[localeIndex];
	}
	
	

}
