/*
 * Centralizes app-wide settings as static fields of one class with no methods: a few numeric
 * limits for paging, comment length, playback buffering, video caching and ad video size, some
 * absolute addresses and share text, and a long run of string labels for screens, origins, share
 * and content types, categories and events. Other code reads them directly through the class name.
 * Every field except loadMoreLmt is public, static and non-final, so any class may reassign one at
 * runtime and later readers see the new value. Several labels hold identical text, so comparing
 * values cannot tell those fields apart.
 */
package com.welnonex.welnonex.utilities;

/**
 * Declares only static members and no constructor, so the compiler supplies a public no-argument
 * one, but an instance would carry no state of its own; every read goes through the class, as in
 * Constants.loadMoreLmt.
 */
public class Constants {

    /**
     * Holds the standard JSON media type string; as a plain non-final field it is read fresh at
     * each use, so reassigning it changes what any code reading it afterward receives.
     */
    public static String HEADER_VALUE = "application/json";

    /**
     * The only final field here; a final int initialized with a literal is a compile-time constant
     * that javac copies into each class reading it, so after changing 10 every such class must be
     * recompiled or it keeps using 10.
     */
    public static final int loadMoreLmt = 10;

    public static String HASH_APP = "YOUR_APP_HASH";

    /**
     * This field and the next three each hold a complete https address rather than a bare path, so
     * they can be handed as-is to anything expecting an absolute URL; the four differ only in
     * their final path segment.
     */
    public static String PRIVACY_POLICY = "https://newsapp.example/privacy.html";
    public static String TERMS_CONDITIONS = "https://newsapp.example/termsandconditions.html";
    public static String COMMUNITY_GUIDELINES = "https://newsapp.example/community-guidelines.html";
    public static String TERMS_OF_SERVICE = "https://newsapp.example/terms-of-service.html";

    /**
     * Its text "SelectedLanguage" differs from EVENT_LANGUAGE_SELECTED ("LanguageSelected") and
     * FL_LANGUAGE_SCREEN ("LanguageScreen") at the end of the class, so the three never compare
     * equal despite the similar wording.
     */
    public static String SELECTED_LANGUAGE = "SelectedLanguage";

    /**
     * Declared as the boxed Boolean rather than boolean, so it can be assigned null; reading it in
     * a condition unboxes it, and a null value would then throw NullPointerException, while the
     * current false unboxes normally.
     */
    public static Boolean VIDEO_STATS = false;

    /**
     * A mutable int set to 1000; since it is not final, the limit it supplies can be raised or
     * lowered at runtime by assigning to it, and every later reader sees the new number.
     */
    public static int COMMENT_LENGTH = 1000;

    /**
     * Written as products so the factor reads off directly: 2 * 1000 evaluates to 2000 and
     * MAX_BUFFER's 12 * 1000 to 12000, a spread of 10000; nothing here keeps the minimum below the
     * maximum if either is reassigned.
     */
    public static int MIN_BUFFER = 2 * 1000;
    public static int MAX_BUFFER = 12 * 1000;
    /**
     * This field and PLAYBACK_REBUFFER are both 1500, below MIN_BUFFER's 2000; they are
     * independent fields, so changing one leaves the other at 1500.
     */
    public static int PLAYBACK_BUFFER = 1500;
    public static int PLAYBACK_REBUFFER = 1500;

    //Used for Video
    public static int CACHE_CLEAR_INTERVAL_TIME = 1440;
    /**
     * Shares the value 1440 with CACHE_CLEAR_INTERVAL_TIME just above; the two are separate
     * fields, so editing one does not move the other.
     */
    public static int OLDER_FILE_REMOVED_TIME = 1440;
    /**
     * The product 200 * 1024 * 1024 is computed in int arithmetic and only then widened to long,
     * giving 209,715,200; that fits below Integer.MAX_VALUE (2,147,483,647), but a first factor
     * above 2047 would overflow before widening unless one factor is written as a long literal
     * such as 200L.
     */
    public static long MAX_CACHE = 200 * 1024 * 1024;
    /**
     * 2 * 1024 * 1024 evaluates to 2,097,152, exactly one hundredth of MAX_CACHE, so MAX_CACHE
     * divided by this value gives 100.
     */
    public static long CACHE_PER_VIDEO = 2 * 1024 * 1024;

    /**
     * Uses a long literal and, going by its name, counts megabytes rather than the 1024-multiplied
     * totals above; scaling 150 by the same 1024 * 1024 factor would give 157,286,400, which is
     * below MAX_CACHE's 209,715,200.
     */
    public static long MAX_VIDEO_SIZE_ALLOWED_FOR_AD_IN_MB = 150L;

    /**
     * The \n escape puts a line break after the colon and the following space indents the address;
     * that trailing address is the same text as OLD_URL below, but the two are separate literals,
     * so editing one leaves the other unchanged.
     */
    public static String DOWNLOAD_APP="Download NewsHub App: \n https://links.example/newshub";
    /**
     * Holds only the bare address that also closes DOWNLOAD_APP, with no surrounding text.
     */
    public static String OLD_URL="https://links.example/newshub";


    /**
     * Each FROM_ label in this block holds text distinct from the others in the block; values are
     * camel case with no separators, and String.equals is case-sensitive, so a compared value must
     * match in exact case.
     */
    public static String FROM_PUBLICPOST = "PublicPostMenu";
    public static String FROM_PUBLICQUESTION = "PublicQuestionMenu";
    public static String FROM_JOBS_CLASSIFIED = "JobsClassifiedTab";
    public static String FROM_MY_POST = "MyPostProfile";
    public static String FROM_BOOKMARK = "BookmarkProfile";
    public static String FROM_VIDEOTAB = "VideoTab";
    public static String FROM_NETWORKINGTAB = "NetworkingTab";
    public static String FROM_HOMETAB = "HomeTab";
    /**
     * Its text is CityTabBelow6 rather than a camel-case form of the field name, so searching for
     * the value will not lead back to FROM_LOCALTAB by name.
     */
    public static String FROM_LOCALTAB = "CityTabBelow6";
    public static String FROM_SWIPE_VIDEO = "SwipeVideoTiktok";
    public static String FROM_SWIPE_NEWS = "SwipeNewsInshorts";
    public static String FROM_LIKED_ITEMS = "LikedItemsProfileSettings";
    public static String FROM_BUSINESS_AD = "BusinessAdProfile";
    public static String FROM_BUSINESS_AD_SALES = "BusinessAdSalesProfile";
    public static String FROM_DETAIL = "DetailScreen";
    public static String FROM_CREATE_POST = "CreateGeneralPost";
    public static String FROM_CREATE_NEWS = "CreateNews";
    /**
     * "CreateAd" is also the value of CREATE_AD further down, so an equality check cannot tell
     * which of the two fields produced it.
     */
    public static String FROM_CREATE_AD = "CreateAd";
    public static String FROM_SURVEY_MENU = "SurveyMenu";
    public static String FROM_MY_POLLS = "MyPollsProfile";
    public static String FROM_SURVEY_NOTIFICATION = "SurveyNotificationDetail";
    public static String FROM_NAGARA_MAHITI = "NagaraMahiti";

    /**
     * These three share-type values are all lower case with no separators, unlike the camel-case
     * labels around them; text arriving in any other case would not equal any of them.
     */
    public static String SHARE_TYPE_DOWNLOAD = "videodownload";
    public static String SHARE_TYPE_GENEREAL = "generalshare";
    public static String SHARE_TYPE_WA = "whatsapp";

    /**
     * CONTENT_TYPE_ values are lower case, and the three image kinds below join words with
     * underscores and all end in _image, a suffix the link and video types lack.
     */
    public static String CONTENT_TYPE_LINK = "link";
    public static String CONTENT_TYPE_VIDEO = "video";

    public static String CONTENT_TYPE_NAGARA_MAHITI_IMAGE = "nagara_mahiti_image";
    public static String CONTENT_TYPE_POLL_IMAGE = "poll_image";
    public static String CONTENT_TYPE_QUIZZ_IMAGE = "quiz_image";

    /**
     * Every screen label from here to BOOKMARKS_SCREEN ends in Screen and is the field name
     * rewritten in camel case, which makes a value easy to trace back to its field.
     */
    public static String WELCOME_SCREEN = "WelcomeScreen";
    public static String LOGIN_SCREEN = "LoginScreen";
    public static String OTP_SCREEN = "OTPScreen";
    /**
     * Same text as FL_CREATE_PROFILE in the later login block, so comparing a value against either
     * field gives the same result.
     */
    public static String CREATE_PROFILE_SCREEN = "CreateProfileScreen";
    public static String HOME_FEEDS_SCREEN = "HomeFeedsScreen";
    public static String HOME_LOCAL_SCREEN = "HomeLocalScreen";
    public static String VIDEO_VIEW_SCREEN = "VideoViewScreen";
    public static String YOUTUBE_VIDEO_SCREEN = "YouTubeVideoScreen";
    public static String IMAGE_VIEW_SCREEN = "ImageViewScreen";
    public static String FEED_DETAIL_SCREEN = "FeedDetailScreen";
    public static String PUBLICPOST_SCREEN = "PublicPostScreen";
    public static String INFLUENCERS_SCREEN = "InfluencersScreen";
    public static String MY_REFERRALS_SCREEN = "MyReferralsScreen";
    public static String SHARE_POST_SCREEN = "SharePostScreen";
    public static String FEEDBACK_SCREEN = "FeedbackScreen";
    public static String CONTACTUS_SCREEN = "ContactUsScreen";
    public static String VIEW_MORE_LOCAL_NEWS_SCREEN = "ViewMoreLocalNewsScreen";
    public static String VIEW_MORE_BUSINESS_AD_SCREEN = "ViewMoreBusinessAdScreen";
    public static String VIEW_MORE_TOP_NEWS_SCREEN = "ViewMoreTopNewsScreen";
    public static String BOOKMARKS_SCREEN = "BookmarksScreen";

    public static String SURVEY_MENU_SCREEN = "SurveyMenuScreen";
    public static String SURVEY_DETAIL_SCREEN = "SurveyDetailScreen";

    public static String VM_RELA_NEWS_SCREEN = "ViewMoreRelatedNewsScreen";

    /*Classification */

    public static String CLASSIFICATION_DETAIL_SCREEN = "ClassificationNewsDetails";
    /**
     * Differs from CLASSIFICATION_DETAIL_SCREEN only by the trailing Web, so a startsWith check on
     * the shorter value would also accept this one.
     */
    public static String CLASSIFICATION_DETAIL_SCREEN_WEB = "ClassificationNewsDetailsWeb";

    /**
     * Category labels start here; CAT_NEWS_CLICK carries NewsDetail, text that is not a form of
     * its field name.
     */
    public static String CAT_NEWS_CLICK = "NewsDetail";

    public static String CAT_BUTTON_CLICK = "ButtonClick";
    /**
     * Holds "Label", while GENERAL_LABEL further down holds "Clicked"; the two are distinct values
     * despite both naming a label.
     */
    public static String CAT_BUTTON_LABEL = "Label";
    public static String CAT_NOTIFICATION = "Notification";
    public static String CAT_FEEDS_CATEGORY = "FeedsCategory";
    public static String CAT_REFERRER = "Referrer";
    public static String CAT_AB = "AustinBandClicked";
    public static String CAT_SA = "SponsoredArticleClicked";
    public static String CAT_DA = "DetailPageAdClicked";
    public static String CAT_FP = "FixedPoAd";
    public static String CAT_JC_CAT = "JobClassifdCatClicked";
    /**
     * Although placed among CAT_ fields, this and the next two use screen and click prefixes;
     * together with CAT_JC_CAT all four values contain the exact substring JobClassifd, so a
     * contains check on it matches every one.
     */
    public static String HOME_JOBCL_SCREEN = "HomeJobClassifdScreen";
    public static String CLICK_ON_JOBC = "ClickOnJobClassifd";
    public static String COMMENTS_JOBC_CLICK = "CommentsJobClassifd";

    public static String CAT_SCROLL_CINEMA = "ScrollOnCinema";
    public static String CAT_SCROLL_QUE = "ScrollOnQuestions";

    /**
     * "ClickOnClassification" is a prefix of CLICK_ON_CLASSI_NEWS's "ClickOnClassificationNews",
     * so only exact equality separates them.
     */
    public static String CLICK_ON_CLASSIFICATION = "ClickOnClassification";
    public static String CLICK_ON_SENSITIVE = "ClickOnSensitive";

    public static String CAT_POST_CATEGORY_CLICK = "ClickOnPostCategory";

    /**
     * ShareLinkOther lacks the final s that VIDEO_SHARE_LINK_OTHERS carries ("ShareLinkOthers"),
     * so these two differ even though the WA pair on the next line matches its counterpart
     * exactly.
     */
    public static String CAT_SHARE_LINK_OTHERS = "ShareLinkOther";
    /**
     * Same text as VIDEO_SHARE_LINK_WA, so the two fields are interchangeable in any equals check.
     */
    public static String CAT_SHARE_LINK_WA = "ShareLinkWA";

    /**
     * This pair holds exactly the same text as VIDEO_SHARE_VIDEO_OTHERS and VIDEO_SHARE_VIDEO_WA
     * further down, so either pair yields identical values.
     */
    public static String CAT_SHARE_VIDEO_OTHERS = "ShareVideoOthers";
    public static String CAT_SHARE_VIDEO_WA = "ShareVideoWA";

    public static String CLICK_ON_CINEMA = "ClickOnCinema";
    public static String CLICK_ON_QUE = "ClickOnQuestion";
    public static String CLICK_ON_CLASSI_NEWS = "ClickOnClassificationNews";

    public static String GOLOGIN_CLICK = "GoLogin";
    public static String GOOTP_CLICK = "GoOTP";
    /**
     * "ResendOTP" is also the value of EVENT_OTP_RESEND in the OTP block, so the two are equal
     * under equals.
     */
    public static String RESENDOTP_CLICK = "ResendOTP";
    public static String DONE_CREARE_PROFILE_CLICK = "DoneCreateProfile";

    /**
     * The three comment labels share the Comments prefix; startsWith("CommentsJob") would match
     * both COMMENTS_JOB_CLICK ("CommentsJob") and COMMENTS_JOBC_CLICK ("CommentsJobClassifd"), so
     * only exact comparison keeps them apart.
     */
    public static String COMMENTS_FEED_CLICK = "CommentsFeed";
    public static String COMMENTS_LOCAL_CLICK = "CommentsLocal";
    public static String COMMENTS_JOB_CLICK = "CommentsJob";

    public static String EDIT_PROFILE_CLICK = "EditProfile";
    public static String SAVE_PROFILE_CLICK = "SaveProfile";
    public static String CHANGE_PHOTO_CLICK = "ChangePhoto";
    public static String POST_UPLOAD_PHOTO_CLICK = "PostUploadPhoto";
    public static String SUBMIT_POST_CLICK = "SubmitPost";
    public static String SUBMIT_FEEDBACK = "SubmitFeedback";
    public static String DELETE_POST = "DeletePost";
    public static String SURVEY_CLICKED = "SurveyClicked";

    /**
     * The bookmark pair differs in its opening word, AddedTo versus RemovedFrom, so the two never
     * collide.
     */
    public static String ADDED_TO_BOOKMARK = "AddedToBookmark";
    public static String REMOVED_FROM_BOOKMARK = "RemovedFromBookmark";

    public static String INVITE_FRIENDS_CLICK = "InviteFriends";
    public static String BBMPSAHAYA_CLICK = "BBMPSahaya";
    public static String TERMSCONDI_CLICK = "TermsAndConditions";
    /**
     * "MuteNotification" is the tail of "UnMuteNotification", so an endsWith or contains check for
     * the mute value would also match the unmute one; equals distinguishes them.
     */
    public static String UNMUTE_NOTIFICATION_CLICK = "UnMuteNotification";
    public static String MUTE_NOTIFICATION_CLICK = "MuteNotification";

    public static String CLICK_ON_FEED_CLICK = "ClickOnFeed";
    public static String CLICK_ON_BOOKMARKS = "ClickOnBookmarks";
    public static String CLICK_ON_PUBLIC_FEED = "ClickOnPublicFeeds";
    public static String CLICK_ON_FROM_MORE_TOP_FEED_CLICK = "ClickOnMoreTopNews";
    public static String CLICK_ON_LOCAL_CLICK = "ClickOnLocal";
    public static String CLICK_ON_MYPOST = "ClickOnMyPost";
    public static String CLICK_ON_JOB = "ClickOnJob";

    /**
     * "ClickOnTopNews" is a prefix of CLICK_ON_TOP_NEWS_MENU's "ClickOnTopNewsMenu", so prefix
     * matching would conflate the two.
     */
    public static String CLICK_ON_MORE_NEWS = "ClickOnMoreNews";
    public static String CLICK_ON_TOP_NEWS = "ClickOnTopNews";
    public static String CLICK_ON_TOP_LOCAL_NEWS = "ClickOnTopLocalNews";

    /*Notification Events*/
    public static String NOTIFICATION_RECEIVED = "NotificationReceived";
    /**
     * NOTIFICATION_VIEWD_ values share the prefix NotificationViewd, with Home and Detail here and
     * Profile and Activity variants later in the class.
     */
    public static String NOTIFICATION_VIEWD_HOME = "NotificationViewdHome";
    public static String NOTIFICATION_VIEWD_DETAIL = "NotificationViewdDetail";

    /**
     * "Clicked" also ends many other values here, such as SurveyClicked and GoogleLoginClicked, so
     * an endsWith check on it matches far more than this field.
     */
    public static String GENERAL_LABEL = "Clicked";

    public static String CAT_DOWNLOADED_VIDEO = "DownloadedVideo";

    public static String CAT_VIEW_MORE_RELATED = "ViewMoreOnRelated";

    /**
     * This category value is followed by three CNT_ values, Close, Privacy and Continue, each a
     * single word.
     */
    public static String CAT_CONTACDIALOG = "ContactDialog";
    public static String CNT_CLOSE = "Close";
    public static String CNT_PRIVACY = "Privacy";
    public static String CNT_CONTINUE = "Continue";
    /**
     * The value reads HomeNewNotificationTab, and CLICK_ON_MOSTVIEWD below likewise holds
     * ClickOnNewNotification; search by value, not by field name, when tracing these.
     */
    public static String HOME_MOSTVIEWD_SCREEN = "HomeNewNotificationTab";
    public static String NEW_COMMENTS_SCREEN = "AllCommentsScreen";
    /**
     * Holds LocalInformationScreen, and the two HUDA_SHARE_ fields below also carry
     * LocalInformation in their values.
     */
    public static String HUDA_MAHITI_SCREEN = "LocalInformationScreen";
    public static String BUSINESS_ADS_SCREEN = "MenuBusinessListingScreen";
    public static String CREATE_AD_SCREEN = "CreateBusinessAdsScreen";
    public static String CLICK_ON_MOSTVIEWD = "ClickOnNewNotification";
    public static String CLICK_ON_ALL_COMMENTS = "ClickOnAllComments";
    public static String CLICK_ON_BUSINESS_AD = "ClickOnBusinessAd";
    public static String CLICK_ON_EDIT_BUSINESS_AD = "ClickOnEditBusinessAd";
    public static String PHONE_NUMBER_DIALED = "PhoneNumberDialed";
    /**
     * Equal to FROM_CREATE_AD's "CreateAd", so the two cannot be told apart by value.
     */
    public static String CREATE_AD = "CreateAd";
    public static String POST_AD = "PostAd";
    public static String AD_UPLOAD_PHOTO_CLICK = "AdUploadPhoto";
    public static String HUDA_SHARE_WHATSAPP = "LocalInformationShareWA";

    public static String HUDA_SHARE_OTHER = "LocalInformationShareOther";

    /**
     * The three external-link values share the WebLink prefix and differ only in the final word.
     */
    public static String EXTERNAL_LINK_REDIRECTED = "WebLinkRedirected";
    public static String EXTERNAL_LINK_HANDLED = "WebLinkHandled";
    public static String EXTERNAL_LINK_USER_TRACK = "WebLinkUserTrack";

    /**
     * These profile tab labels follow the ProfileXScreen shape, except SELF_SERVICE_TOOL, whose
     * value is CreateNewsByUserScreen.
     */
    public static String PROFILE_POSTS="ProfilePostsScreen";
    public static String PROFILE_COMMENTS="ProfileCommentsScreen";
    public static String PROFILE_ADS="ProfileAdsScreen";
    public static String PROFILE_BOOKMARKS="ProfileBookmarksScreen";
    public static String PROFILE_PROFILE="ProfileProfileScreen";
    public static String SELF_SERVICE_TOOL="CreateNewsByUserScreen";

    public static String FOLLOWERS_SCREEN = "FollowersScreen";
    public static String FOLLOWING_SCREEN = "FollowingScreen";
    public static String NEW_PROFILE_SCREEN = "NewProfileScreen";
    public static String CLICK_ON_NEW_COMMENTS = "ClickOnNewComments";
    public static String CLICK_ON_MY_COMMENTS = "ClickOnMyComments";
    public static String NOTIFICATION_VIEWD_PROFILE = "NotificationViewdProfile";
    /**
     * FollowButton and UnfollowButton differ in their first word, so they never compare equal.
     */
    public static String CAT_FOLLOW = "FollowButton";
    public static String CAT_UNFOLLOW = "UnfollowButton";
    /**
     * "Feed" is a prefix of "FeedDetail" on the next line, so prefix matching would treat a detail
     * value as a feed value.
     */
    public static String EVENT_FEED = "Feed";
    public static String EVENT_FEED_DETAIL = "FeedDetail";
    public static String EVENT_RELATED_NEWS = "RelatedNews";
    public static String EVENT_PROFILE = "Profile";
    public static String EVENT_FOLLOWERS = "Followers";
    public static String EVENT_FOLLOWING = "Following";
    public static String EVENT_INFLUENCER = "Influencer";


    public static String EVENT_CANCEL_DOWNLOAD = "CancelDownload";

    /**
     * "VideosScreen" is distinct from VIDEO_VIEW_SCREEN's "VideoViewScreen" despite the similar
     * field names.
     */
    public static String VIDEOs_VIEW_SCREEN = "VideosScreen";
    public static String CAT_VIDEOS = "MultiVideoOptions";
    public static String EVENT_SCROLL_ON_VIDEOS = "ScrollVideo";
    public static String EVENT_READ_MORE = "ReadMore";
    /**
     * These four reuse text from the CAT_SHARE_ fields: three match their counterparts exactly,
     * while this one differs only by its final s.
     */
    public static String VIDEO_SHARE_LINK_OTHERS = "ShareLinkOthers";
    public static String VIDEO_SHARE_LINK_WA = "ShareLinkWA";
    public static String VIDEO_SHARE_VIDEO_OTHERS = "ShareVideoOthers";
    public static String VIDEO_SHARE_VIDEO_WA = "ShareVideoWA";

    /*Profile Clicks */

    public static String CAT_PROFILE_CLICKS = "ProfileClicks";
    public static String EVENT_STATE_NEWS = "StateNews";
    public static String EVENT_LOCAL_NEWS = "LocalNews";
    /**
     * Holds "BusinessAdvertisment", distinct from EVENT_PS_BUSINESS_AD's "BusinessAd", so the two
     * do not collide.
     */
    public static String EVENT_BUSINESS_AD = "BusinessAdvertisment";

    /*Notification Events*/
    public static String NOTIFICATION_VIEWD_ACTIVITIES = "NotificationViewdActivity";
    /**
     * Follow and like use the ClickOnActivity prefix, but the comment value on the following line
     * is ClickActivityComment_NT without On, so a startsWith("ClickOnActivity") check matches the
     * first two and not the third.
     */
    public static String CLICK_ON_ACTIVITY_FOLLOW = "ClickOnActivityFollow_NT";
    public static String CLICK_ON_ACTIVITY_LIKE = "ClickOnActivityLike_NT";
    public static String CLICK_ON_ACTIVITY_COMMENT = "ClickActivityComment_NT";
    public static String VIEW_MORE_ACTIVITIES = "ViewMoreActivities";
    public static String EVENT_COMMENT_REPLY = "CommentLikeReply";
    public static String CLICK_ON_REPLY = "ClickOnReply";
    public static String CLICK_ON_SUBMIT_REPLY = "ClickOnSubmitReply";
    public static String CLICK_ON_LIKE_COMMENT = "ClickOnLikeComment";
    public static String CLICK_ON_UNLIKE_COMMENT = "ClickOnUnLikeComment";
    public static String CLICK_ON_LIKES_BY = "ClickOnLikedBy";
    /**
     * "LikedUserScreen" is a prefix of LIKES_USER_SCREEN_FEED and LIKED_USER_SCREEN values, so
     * only exact equality separates the three.
     */
    public static String LIKES_USER_SCREEN = "LikedUserScreen";
    public static String VIEW_MORE_ACTIVITIES_SCREEN = "ViewMoreActivitiesScreen";
    public static String EVENT_LIKES = "Likes";

    /**
     * Three Open values and three Submit values follow, each pair ending in Reply, PublicPost or
     * CommentSection; the field names say IDEA and DETAIL_PAGE where the values say PublicPost and
     * CommentSection.
     */
    public static String SPEAKER_EVENTS = "SpeakerEvents";
    public static String SPEAKER_OPEN_FROM_REPLY = "OpenFromReply";
    public static String SPEAKER_OPEN_FROM_IDEA = "OpenFromPublicPost";
    public static String SPEAKER_OPEN_FROM_DETAIL_PAGE = "OpenFromCommentSection";
    public static String SPEAKER_SUBMIT_FROM_REPLY = "SubmitFromReply";
    public static String SPEAKER_SUBMIT_FROM_IDEA = "SubmitFromPublicPost";
    public static String SPEAKER_SUBMIT_FROM_DETAIL_PAGE = "SubmitFromCommentSection";

    /*True Caller*/
    public static String EVENT_TRUECALLER = "TrueCallerEvents";
    /**
     * The first three values start with LoginByTC; TC_REDIRECT_TO_OTP does not share that prefix.
     */
    public static String TC_TRUECALLER_PROFILE = "LoginByTCProfile";
    public static String TC_BY_CALL = "LoginByTCCall";
    public static String TC_BY_OTP = "LoginByTCOTP";
    public static String TC_REDIRECT_TO_OTP = "RedirectToOurOTP";

    /**
     * PROFILE_FROM_ values start with From, but so do several unrelated values such as
     * FromTaggingPost and FromNewsInshort, so that prefix alone does not identify this group.
     */
    public static String PROFILE_FROM_HOME = "FromHome";
    public static String PROFILE_FROM_COMMENTS = "FromComments";
    public static String PROFILE_FROM_REPLY = "FromReply";
    public static String PROFILE_FROM_JOB_CLASSIFIED = "FromJobsClassified";
    public static String PROFILE_FROM_LOCAL = "FromLocal";
    public static String PROFILE_FROM_PUBLIC_POST = "FromPublicPost";
    public static String PROFILE_FROM_RELATED_NEWS = "FromRelatedNews";
    public static String PROFILE_FROM_DETAIL_PAGE = "FromDetailPage";
    public static String PROFILE_FROM_CATEGORY_NEWS = "FromCategoryNews";
    public static String PROFILE_FROM_TOP_MORE_NEWS = "FromTopMoreNews";
    public static String PROFILE_FROM_BOOKMARKS = "FromBookMarks";

    public static String PUBLIC_QUESTIONS_SCREEN = "PublicQuestionsScreen";
    public static String SEEALL_QUESTIONS_SCREEN = "SeeAllQuestionsScreen";

    /**
     * The _Feed suffix separates these from ClickOnLikedBy and LikedUserScreen above, which they
     * contain as prefixes.
     */
    public static String CLICK_ON_LIKES_BY_FEED = "ClickOnLikedBy_Feed";
    public static String LIKES_USER_SCREEN_FEED = "LikedUserScreen_Feed";

    public static String LIKED_FEEDS_SCREEN = "LikedFeedsScreen";
    public static String HOME_VIDEO_SCREEN = "HomeVideoScreen";
    public static String CREATE_SOCIAL_PROFILE_SCREEN = "SocialLoginSelectCityScreen";
    public static String PROFILE_SETTINGS_SCREEN = "ProfileSettingsScreen";
    public static String BUSINESS_AD_SALES_SCREEN = "BusinessAdForSalesScreen";
    public static String MY_POLLS_SCREEN = "MyPollsScreen";
    public static String MY_LIKED_ITEMS_SCREEN = "MyLikedItemsScreen";

    /**
     * "Like" is a prefix of EVENT_LIKES's "Likes" and of LikedFeedsScreen, so only equals picks
     * out this value exactly.
     */
    public static String CAT_INSHORT_SWIPE = "InshortSwipe";
    public static String CAT_LIKE = "Like";
    public static String CAT_UNLIKE = "Unlike";
    public static String CAT_CITY_SELECT = "CitySelect";
    public static String CAT_PROFILE_SETTINGS = "ProfileSettings";

    /**
     * NotificationOn and NotificationOff differ only in their last word; the remaining settings
     * values name their target without a shared prefix.
     */
    public static String EVENT_PS_SETTINGS = "SettingsClicked";
    public static String EVENT_PS_NOTIFICATION_ON = "NotificationOn";
    public static String EVENT_PS_NOTOFICATION_OFF = "NotificationOff";
    public static String EVENT_PS_MY_LIKED_ITEMS = "MyLikedItems";
    public static String EVENT_PS_MY_POLLS = "MyPolls";
    public static String EVENT_PS_MY_REFERRALS = "MyReferrals";
    public static String EVENT_PS_BUSINESS_AD = "BusinessAd";
    public static String EVENT_PS_ALL_COMMENTS = "AllComments";

    /**
     * The dialog events end in FromDialog, while EVENT_RATE_US ends in FromMenu.
     */
    public static String EVENT_INVITE_FRIENDS = "InviteFriendsFromDialog";
    public static String EVENT_SKIP_INVITE = "SkipInviteFromDialog";
    public static String EVENT_SKIP_RATING = "SkipRatingFromDialog";
    public static String EVENT_SUBMIT_RATING = "SubmitRatingFromDialog";
    public static String EVENT_PLAY_STORE_RATING = "PlayStoreRatingFromDialog";
    public static String EVENT_RATE_US = "RateUsFromMenu";
    public static String EVENT_SHARE_POLL = "SharePoll";
    public static String EVENT_SHARE_QUIZ = "ShareQuiz";

    public static String EVENT_SUBMIT_SOCIAL_PROFILE = "DoneCreateSocialProfile";
    public static String EVENT_OPEN_REFERRAL_DIALOG = "OpenReferralDialog";
    public static String EVENT_SUBMIT_REFERRAL_CODE = "SubmitReferralCode";
    public static String EVENT_RELEASE_AD = "ReleaseAd";

    public static String EVENT_SEEALL_QUESTIONS = "SeeAllQuestions";
    public static String EVENT_SEEALL_CINEMA = "SeeAllCinema";
    public static String EVENT_OPEN_CITY_DIALOG = "OpenCityDialog";
    public static String EVENT_EDIT_AD_SALES = "ClickOnEditBusinessAdSales";
    public static String EVENT_CLICK_AD_SALES = "ClickOnBusinessAdSales";
    public static String EVENT_CLICK_HOME_VIDEO = "ClickOnHomeVideos";
    public static String EVENT_CLICK_PUBLIC_QUESTIONS = "ClickOnPublicQuestions";
    public static String EVENT_CLICK_VM_QUESTIONS = "ClickOnVMQuestions";
    public static String EVENT_CLICK_MY_LIKED_ITEMS = "ClickOnMyLikedItems";


    public static String PROFILE_FROM_VIDEO = "FromHomeVideo";
    public static String PROFILE_FROM_MYLIKED_ITEMS = "FromMyLikedItems";

    /**
     * POST_UPLOAD_IMAGE_VIDEO joins its last two words with an underscore, unlike the two
     * camel-case upload values above it.
     */
    public static String POST_UPLOAD_GALLERY_VIDEO_CLICK = "PostUploadGalleryVideo";
    public static String POST_UPLOAD_RECORD_VIDEO_CLICK = "PostUploadRecordVideo";
    public static String POST_UPLOAD_IMAGE_VIDEO = "PostUploadImage_Video";

    /**
     * Same text as FL_LOGIN_OPTIONS_SCREEN in the login block, so the two are equal by value.
     */
    public static String LOGIN_OPTIONS_SCREEN = "LoginOptionsScreen";
    public static String MY_CONTACTS_SCREEN = "MyContactsScreen";
    public static String HOME_NETWORKING_SCREEN = "HomeNetworkingScreen";
    public static String QUOTE_TWEET_SCREEN = "QuoteTweetScreen";

    /**
     * Each contact-dialog value ends in FromContactDialog and differs only in its leading verb.
     */
    public static String EVENT_SKIP_CONTACT = "SkipFromContactDialog";
    public static String EVENT_PRIVACY_CONTACT = "PrivacyFromContactDialog";
    public static String EVENT_NEXT_CONTACT = "NextFromContactDialog";
    public static String EVENT_FOLLOW_MYCONTACTS = "StartFollowContactScreen";
    public static String EVENT_FOLLOW_NETWORKING = "StartFollowNetworkingScreen";

    public static String EVENT_ADD_PHONE_NUMBER = "AddPhoneNumber";
    public static String EVENT_CANCEL_PHONE_NUMBER = "CancelPhoneNumber";

    /**
     * The field names say RETWEET and QUOTE_TWEET, while the values use RePost and QuotePost.
     */
    public static String EVENT_RETWEET_OPEN = "ClickOnRePost";
    public static String EVENT_RETWEET_CLICKED = "ClickOnRePostFromDialog";
    public static String EVENT_QUOTE_TWEET = "ClickOnQuotePostFromDialog";
    public static String EVENT_CANCEL_QUOTE_TWEET = "ClickOnCancelQuotePost";
    public static String EVENT_SUBMIT_QUOTE_TWEET = "ClickOnSubmitQuotePost";
    public static String EVENT_INVITE_CONTACTS = "InviteFriendsFromMyContacts";

    public static String PROFILE_FROM_NETWORKING = "FromHomeNetworking";
    public static String CLICK_ON_NETWORKING_FEED = "ClickOnNetworkingFeed";
    /**
     * LikedUserScreen_Networking and RepostedUserScreen_Networking differ from NETWORK_LIKED_BY's
     * Liked_Networking and NETWORK_RETWEETED_BY's Reposted_Networking, four distinct values.
     */
    public static String LIKED_USER_SCREEN = "LikedUserScreen_Networking";
    public static String RETWEETED_USER_SCREEN = "RepostedUserScreen_Networking";
    public static String NETWORK_LIKED_BY = "Liked_Networking";
    public static String NETWORK_RETWEETED_BY = "Reposted_Networking";
    public static String CLICK_ON_ACTIVITY_RETWEET = "ClickOnActivityRepost_NT";
    /**
     * "MyContacts" is also the value of EVENT_MY_CONTACT_PROFILE, so the two fields compare equal.
     */
    public static String EVENT_MY_CONTACT= "MyContacts";
    public static String EVENT_SUGGESTED_SWIPE= "SuggestedSwipe";
    public static String CLICK_ON_SUGGESTED_SWIPE= "ClickOnSuggestedSwipeUser";

    public static String SEARCH_USER_SCREEN= "SearchUserScreen";
    public static String FIND_MORE_USER_SCREEN= "FindMoreUserScreen";
    /**
     * Two tagging origins start with FromTagging; the TaggedUserIn values below end in Comment,
     * Reply, RePost or Post.
     */
    public static String CLICK_ON_TAGGED_USER= "FromTaggingPost";
    public static String CLICK_TAGGED_USER_IN_COMMENT= "FromTaggingComment";
    public static String CLICK_ON_SEARCH_USER= "FromSearchUser";
    public static String TAGGED_USER_COMMENT= "TaggedUserInComment";
    public static String TAGGED_USER_REPLY= "TaggedUserInReply";
    public static String TAGGED_USER_QUOTE= "TaggedUserInRePost";
    public static String TAGGED_USER_NEWS= "TaggedUserInPost";
    public static String CLICK_ON_ACTIVITY_TAGGING= "ClickOnActivityTagging_NT";

    public static String EVENT_VIDEO_CLICKED_DETAIL= "ClickOnVideoInDetailed";
    public static String EVENT_REPLAY_VIDEO_FROM_DETAIL= "ClickReplayVideoInDetailed";
    public static String EVENT_WHATSAPP_VIDEO_FROM_DETAIL= "ClickWhatsAppVideoInDetailed";
    /**
     * These three share the ClickWAInPublic prefix and differ only in the post kind that follows
     * it.
     */
    public static String EVENT_SHARE_FROM_GENERAL_POST= "ClickWAInPublicGeneralPost";
    public static String EVENT_SHARE_FROM_CREATE_NEWS= "ClickWAInPublicNewsPost";
    public static String EVENT_SHARE_FROM_CREATE_AD= "ClickWAInPublicADPost";

    public static String CAT_SHARE_WITH_PN= "ShareWithPN";

    public static String GIF_SELECTED= "GIFSelected";

    /**
     * "Video" differs from CONTENT_TYPE_VIDEO's "video" only in case, so equals keeps them apart
     * while equalsIgnoreCase would not.
     */
    public static String EVENT_TEXT= "Text";
    public static String EVENT_IMAGE= "Image";
    public static String EVENT_VIDEO= "Video";

    public static String EVENT_SYNC_CONTACT= "SyncContact_RelatedNews";

    /**
     * "ActiveFriends" is also the value of CLICK_ON_ACTIVE_FRIENDS, so the two are equal by value.
     */
    public static String EVENT_ACTIVE_FRIENDS= "ActiveFriends";

    public static String GIF_SCREEN= "GIFScreen";
    public static String GIF_CLICK_COMMENT="SelectGIF_Comment";
    public static String GIF_CLICK_REPLY="SelectGIF_Reply";
    public static String CLICK_ON_COMMENTS_GIF="ClickOnComment_GIF";
    public static String CLICK_ON_NETWORKING_GIF="ClickOnNetworking_GIF";
    public static String CLICK_ON_ACTIVITY_GIF="ClickOnActivity_GIF";

    public static String EVENT_UNREAD_CLICKED="UnreadNewsClicked_Detail";
    public static String EVENT_UNREAD_REMOVED="UnreadNewsRemoved_Detail";
    public static String EVENT_WEB_LINK_CLICKED="OgWebLinkClicked";
    public static String EVENT_GAME_OPENED_HOME="GameClicked_Home";
    public static String EVENT_GAME_OPENED_MENU="GameClicked_Menu";
    public static String EVENT_WEB_LINK_REMOVED="OgWebLinkRemoved";
    public static String EVENT_WEB_LINK_FETCHED="OgWebLinkFetched";

    public static String SCREEN_GAMES="GamesScreen";

    public static String TOP_NEWS_MENU_SCREEN="TopNewsMenuScreen";
    public static String KSHETRA_SAMACHAR_SCREEN="KshetraSamacharScreen";
    public static String EVENT_WA_FROM_DETAIL="ClickWhatsAppDetailedHeader";

    /**
     * "KshetraSamachar" is a prefix of FROM_KSHETRA_SAMACHAR's "KshetraSamachara" and of
     * KSHETRA_SAMACHAR_SCREEN's "KshetraSamacharScreen".
     */
    public static String EVENT_STRINGERS="KshetraSamachar";
    public static String EVENT_STRINGERS_OUTSIDE="KScreatedFromOutside";

    public static String EVENT_NEWS_OUTSIDE="IdeaCreatedFromOutside";

    public static String CLICK_ON_TOP_NEWS_MENU="ClickOnTopNewsMenu";
    public static String CLICK_ON_ONBOARD="OnBoardVideoClicked";
    public static String CLICK_ON_KSHETRA_SAMACHAR="ClickOnKSCreatedByReporter";

    public static String EDIT_KSHETRA_SAMACHAR= "EditKshetraSamachara";
    public static String READ_MORE_KSHETRA_SAMACHAR="ReadMoreKshetraSamachara";
    public static String FROM_KSHETRA_SAMACHAR="KshetraSamachara";

    public static String EVENT_SUGGESTED_SWIPE_NEWS= "SuggestedSwipeNews";
    public static String EVENT_SUGGESTED_SWIPE_VIDEO= "SuggestedSwipeVideo";
    public static String EVENT_SUGGESTED_HOME_ACTIVE= "SuggestedHome_FirstPosition";
    public static String EVENT_SUGGESTED_HOME= "SuggestedHome_SecondPosition";
    public static String SUGGESTED_USER_SCREEN_HOME= "SuggestedUserScreenHome";
    public static String SUGGESTED_SWIPE_NEWS_USER_SCREEN= "SuggestedSwipeNewsUserScreen";
    public static String SUGGESTED_SWIPE_VIDEO_USER_SCREEN= "SuggestedSwipeVideoUserScreen";
    public static String EVENT_SUGGESTED_RELATED_NEWS= "SuggestedDetailedPage";
    public static String SUGGESTED_USER_SCREEN_RELATED_NEWS= "SuggestedUserScreen_DetailedScreen";

    /**
     * This value equals EVENT_SUGGESTED_HOME, and the next three repeat
     * EVENT_SUGGESTED_HOME_ACTIVE, EVENT_SUGGESTED_SWIPE_NEWS and EVENT_SUGGESTED_SWIPE_VIDEO;
     * only CLICK_ON_SUGGESTED_RELATED has its own text, distinct from
     * EVENT_SUGGESTED_RELATED_NEWS.
     */
    public static String CLICK_ON_SUGGESTED_HOME= "SuggestedHome_SecondPosition";
    public static String CLICK_ON_ACTIVE_FRIENDS_HOME= "SuggestedHome_FirstPosition";
    public static String CLICK_ON_SUGGESTED_SWIPE_NEWS= "SuggestedSwipeNews";
    public static String CLICK_ON_SUGGESTED_SWIPE_VIDEO= "SuggestedSwipeVideo";
    public static String CLICK_ON_SUGGESTED_RELATED= "Suggested_DetailedScreen";

    /**
     * Equal to EVENT_ACTIVE_FRIENDS, so the two fields cannot be told apart by value.
     */
    public static String CLICK_ON_ACTIVE_FRIENDS= "ActiveFriends";
    public static String  CLICK_ON_INFLUENCER="InfluencerUser";
    public static String CLICK_ON_FOLLOWERS="FollowersUser";
    public static String CLICK_ON_FOLLOWING= "FollowingUser";
    public static String CLICK_ON_LIKED_BY_USER = "LikedByComments";
    /**
     * RR holds RepostedByNetworking and LR holds LikedByNetworking, despite both names containing
     * LIKED_BY.
     */
    public static String CLICK_ON_LIKED_BY_USER_RR = "RepostedByNetworking";
    public static String CLICK_ON_LIKED_BY_USER_LR = "LikedByNetworking";

    /**
     * Same text as EVENT_MY_CONTACT, so either field yields "MyContacts".
     */
    public static String EVENT_MY_CONTACT_PROFILE= "MyContacts";

    public static String EVENT_MY_FEED_LIKES="FromFeedLike";
    public static String PROFILE_FROM_COMMENT_NETWORKING="FromCommentNetworking";
    public static String  PROFILE_FROM_QUESTION_HOME="FromQuestionHome";
    /*Donation Event */
    public static String EVENT_SUPPORT_PUBLICNEXT="SupportPublicNext";
    /**
     * The three payment outcomes are PaymentSuccess, PaymentFailed and PaymentCancelled; each is a
     * substring of its AD_PAYMENT_ counterpart, so contains checks would conflate them while
     * equals does not.
     */
    public static String EVENT_AMOUNT_ENTERED="AmountClicked";
    public static String EVENT_OTHER_AMOUNT_DIALOG_OPEN="OtherAmountClicked";
    public static String EVENT_OTHER_AMOUNT_DIALOG_CANCELLED="OtherAmountCancelled";
    public static String EVENT_OTHER_AMOUNT_DIALOG_NEXT="OtherAmountProceed";
    public static String EVENT_PAYMENT_SUCCESS="PaymentSuccess";
    public static String EVENT_PAYMENT_FAILURE="PaymentFailed";
    public static String EVENT_PAYMENT_CANCELLED="PaymentCancelled";


    public static String SCREEN_RAISE_DISPUTE="RaiseDisputeScreen";
    // For Premium Subscription

    public static String SCREEN_MY_SUBSCRIPTION = "MySubscriptionScreen";
    /**
     * Both Close values share the Close_Detailed_ prefix and differ only in CrossMark versus
     * BackButton.
     */
    public static String SCREEN_SUBSCRIPTION_SCREEN = "SubscriptionScreen";
    public static String CAT_SUBSCRIPTION = "Subscription";
    public static String CLICK_SUBSCRIBE_DETAILED = "Subscribe_Detailed";
    public static String CLICK_CLOSE_DETAILED = "Close_Detailed_CrossMark";
    public static String CLICK_BACK_DETAILED = "Close_Detailed_BackButton";

    public static String CLICK_SUBSCRIBE_PROFILE = "Subscribe_Profile";
    public static String CLICK_CANCEL_SUBSCRIBE_PROFILE = "CancelSubscription_Profile";

    // Offers

    public static String SCREEN_OFFER_DETAIL = "OfferDetailedScreen";
    /**
     * Each offer screen value ends in Screen and is distinct within the block.
     */
    public static String SCREEN_REDEEM_COUPON = "RedeemCouponScreen";
    public static String SCREEN_REDEEMED_COUPON_STATS = "RedeemedCouponStatScreen";
    public static String SCREEN_CHECK_ISSUED_COUPONS = "CheckIssuedCouponsScreen";
    public static String SCREEN_CHECK_OFFERS = "OfferListScreen";
    public static String SCREEN_MY_COUPONS = "MyCouponScreen";

    /*Share Destination*/
    public static String VIDEO_SHARE_VIDEO_FB = "ShareVideoFacebook";
    public static String VIDEO_SHARE_VIDEO_FBS = "ShareVideoBusinessSuite";
    public static String VIDEO_SHARE_VIDEO_TWT = "ShareVideoTwitter";
    public static String VIDEO_SHARE_VIDEO_SC = "ShareVideoSharechat";
    public static String VIDEO_SHARE_VIDEO_IG = "ShareVideoInstagram";
    /**
     * Its value differs from VIDEO_SHARE_VIDEO_WA's "ShareVideoWA", so the two share destinations
     * are separate values.
     */
    public static String VIDEO_SHARE_VIDEO_WAD = "ShareVideoWhatsApp";
    public static String VIDEO_SHARE_VIDEO_MORE = "ShareVideoMoreApps";
    /**
     * CallNow_Ads and ChatNow_Ads differ only in their first word.
     */
    public static String EVENT_CALL_NOW= "CallNow_Ads";
    public static String EVENT_CHAT_NOW= "ChatNow_Ads";
    public static String CAT_SHARE_OTHERS_DESTINATION = "ShareOthersDestination";
    /**
     * The _HomeFeeds and _DetailedPage suffixes separate the two contact prompts.
     */
    public static String EVENT_ASK_FOR_CONTACT_HOME= "AskForContact_HomeFeeds";
    public static String EVENT_ASK_FOR_CONTACT_DETAIL= "AskForContact_DetailedPage";
    public static String EVENT_SKIP_INVITE_DETAIL= "SkipInvite_DetailedPage";
    public static String EVENT_INVITE_FRIENDS_DETAIL= "InviteFriends_DetailedPage";
    /**
     * These _VideoTab rating values are distinct from the FromDialog rating values above.
     */
    public static String EVENT_SKIP_RATING_VIDEO_TAB= "SkipRating_VideoTab";
    public static String EVENT_SUBMIT_RATING_VIDEO_TAB= "SubmitRating_VideoTab";
    public static String EVENT_PLAYSTORE_RATING_VIDEO_TAB= "PlayStoreRating_VideoTab";
    public static String EVENT_LB_APP_INSTALL = "AppInstall";

    //Login Branch Implementation

    public static String FL_LOADING_SCREEN = "LoadingScreen";
    public static String FL_DISTRICT_SCREEN = "DistrictScreen";
    /**
     * Equal to LOGIN_OPTIONS_SCREEN, and FL_CREATE_PROFILE below equals CREATE_PROFILE_SCREEN, so
     * these flow labels match earlier screen labels by value.
     */
    public static String FL_LOGIN_OPTIONS_SCREEN = "LoginOptionsScreen";
    public static String FL_CREATE_PROFILE = "CreateProfileScreen";
    public static String FL_ENTER_NUMBER = "EnterNumberScreen";
    public static String FL_VERIFY_OTP = "VerifyOTPScreen";
    /**
     * NextAfterCitySelection and NextBeforeCitySelection differ only in After versus Before.
     */
    public static String EVENT_LB_CITY_DONE ="NextAfterCitySelection";
    public static String EVENT_LB_CITY_NOTE_DONE ="NextBeforeCitySelection";
    public static String EVENT_LB_GOOGLE_CLICKED ="GoogleLoginClicked";
    public static String EVENT_LB_FACEBOOK_CLICKED ="FacebookLoginClicked";
    public static String EVENT_LB_PHONE_CLICKED = "PhoneLoginClicked";
    public static String EVENT_LB_LOCATION_PERM_ALLOWED = "LocationPermAllowed";
    public static String EVENT_LB_LOCATION_PERM_DENIED = "LocationPermDenied";
    public static String EVENT_LB_DONE_CREATE_PROFILE_BEFORE = "ClickDoneBeforeEnteringName";
    public static String EVENT_LB_DONE_CREATE_PROFILE = "ClickDoneAfterEnteringName";
    public static String EVENT_LB_SELECTED_ENTER_NUMBER= "SelectedNumberFrmDialog";
    public static String EVENT_LB_DONE_ENTER_NUMBER = "SubmitMobileNumber";
    public static String EVENT_LB_VERIFY_OTP = "VeriftyOTP";
    /**
     * Each permission pair here differs only in Allowed versus Denied, matching the location pair
     * above.
     */
    public static String EVENT_LB_PHONE_STATE_ALLOWED = "PhoneStatePermAllowed";
    public static String EVENT_LB_PHONE_STATE_DENIED = "PhoneStatePermDenied";
    public static String EVENT_LB_CALL_LOG_ALLOWED = "CallLogPermAllowed";
    public static String EVENT_LB_CALL_LOG_DENIED = "CallLogPermDenied";
    /**
     * These three success values end in LoginSuccessfull and differ only in their first word.
     */
    public static String EVENT_LB_GL = "GoogleLoginSuccessfull";
    public static String EVENT_LB_FB = "FacebookLoginSuccessfull";
    public static String EVENT_LB_PHN = "PhoneLoginSuccessfull";
    public static String EVENT_FB_LOGIN_SUCCESS ="FacebookResponseSuccess" ;
    public static String EVENT_GGL_LOGIN_SUCCESS ="GoogleResponseSuccess" ;
    public static String EVENT_LB_CITY_SELECTED ="CitySelected" ;
    public static String EVENT_LB_OTHER_DISTRICT = "OtherDistricts";
    public static String EVENT_INSTALL_REFERRAL = "SourceOfAppInstall";

    //news Inshort
    public static String SCREEN_NEWS_INSHORT = "NewsInshort";
    public static String SCREEN_NOTIFICATIONS = "NotificationsScreen";
    public static String EVENT_NEWS_TAB = "NewsTabClicked";
    public static String EVENT_NOTIFICATION_ICON = "NotificationIconClicked";

    /**
     * "NewsInshortSwipe" starts with SCREEN_NEWS_INSHORT's "NewsInshort" and contains
     * CAT_INSHORT_SWIPE's "InshortSwipe", so only equals separates them.
     */
    public static String NEW_NEWS_SWIPE = "NewsInshortSwipe";
    public static String FROM_NEWS_INSHORT = "FromNewsInshort";

    public static String CLICK_NEWS_INSHORT = "ClickOnNewsInshort";
    public static String CLICK_REPORT_COMMENT = "ReportComment";
    public static String CLICK_UNMASK_COMMENT = "UnmaskComment";
    /**
     * The area values name the place of the click after an underscore: Category, AreaScreen, Feeds
     * or NewsScreen.
     */
    public static String CLICK_DEFAULT_AREA = "DefaultAreaClicked_Category";
    public static String CLICK_MY_AREA = "MyAreaClicked_Category";
    public static String CLICK_AREA = "AreaSelected_AreaScreen";
    public static String CLICK_AREA_FEEDS = "AreaNameClicked_Feeds";
    public static String CLICK_CHANGE_AREA = "ChangeAreaClicked_NewsScreen";
    public static String CLICK_REPORT_COMMENT_OPTIONS = "ReportCommentOptions";

    public static String FL_LOGIN_DIALOG_SCREEN = "LoginDialog";
    /**
     * The OTP values are distinct from each other; EVENT_OTP_RESEND among them repeats
     * RESENDOTP_CLICK.
     */
    public static String EVENT_OTP_MANUAL = "OTPManualEntered";
    public static String EVENT_OTP_FAILED = "OTPFailed";
    public static String EVENT_OTP_SUCCESS = "OTPSuccess";
    public static String EVENT_OTP_AUTOFILLED = "OTP_AutoFilled";
    public static String EVENT_OTP_RESEND = "ResendOTP";
    public static String EVENT_TRUECALLER_SELECTED = "TruecallerSelected";
    public static String EVENT_TRUECALLER_NOT_SELECTED = "TruecallerNotSelected";

    //Business ad creation
    public static String PREVIEW_AD_SCREEN = "PreviewAdScreen";
    /**
     * "PreviewAd" is a prefix of PREVIEW_AD_SCREEN's "PreviewAdScreen", so prefix matching
     * conflates them.
     */
    public static String EDIT_AD = "EditAd";
    public static String PREVIEW_AD = "PreviewAd";
    public static String AD_PAYMENT_INITIATED ="AdPaymentInitiate" ;
    public static String AD_PAYMENT_SUCCESS ="AdPaymentSuccess" ;
    public static String AD_PAYMENT_FAILED ="AdPaymentFailed" ;

    public static String AD_PAYMENT_CANCELLED ="AdPaymentCancelled" ;

    public static String AD_CLASSIFIED_AD_CLICKED = "ClassifiedAdClicked_RelatedNews";
    public static String LOCAL_CLASSIFIED_LABEL = "LocalClassifiedLabelClicked";
    /**
     * The two view-more values differ only in State versus Local.
     */
    public static String EVENT_STATE_VIEW_MORE = "ViewMoreTopStateNews";
    public static String EVENT_LOCAL_VIEW_MORE ="ViewMoreTopLocalNews" ;
    /**
     * "FriendsUsingPN" is contained in EVENT_FOLLOW_ALL's value, so a contains check would match
     * both.
     */
    public static String EVENT_FRIENDS_PN = "FriendsUsingPN";
    public static String EVENT_FOLLOW_ALL = "FollowAll_FriendsUsingPN";
    /**
     * Each Landscape value names its place after the underscore: Detailed, VideoTab or
     * SwipeVideos.
     */
    public static String EVENT_FULLSCREEN_YT_VDO_DETAIL = "LandscapeYoutube_Detailed";
    public static String EVENT_FULLSCREEN_VDO_DETAIL = "LandscapeVideo_Detailed";
    public static String EVENT_FULLSCREEN_VDO_HOME = "LandscapeVideo_VideoTab";
    public static String EVENT_FULLSCREEN_VDO_SWIPEVIDEOS = "LandscapeVideo_SwipeVideos";
    /**
     * All Screenshot_ values share that prefix and differ in the word after it.
     */
    public static String SCREENSHOT_DETAILED = "Screenshot_Detailed";
    public static String SCREENSHOT_HOME = "Screenshot_Home";
    public static String SCREENSHOT_LOCAL_INFO = "Screenshot_LocalInfo";
    public static String SCREENSHOT_SWIPE_NEWS = "Screenshot_SwipeNews";
    public static String SCREENSHOT_SHARED = "Screenshot_Shared";
    public static String SCREENSHOT_CANCELLED = "Screenshot_Cancelled ";

    /**
     * LanguageSelected and LanguageScreen share the Language prefix and differ from
     * SELECTED_LANGUAGE near the top.
     */
    public static String EVENT_LANGUAGE_SELECTED = "LanguageSelected";
    public static String FL_LANGUAGE_SCREEN = "LanguageScreen";
}
