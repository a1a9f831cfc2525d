/*
 * Builds the non-interactive, dismissable startup screen by queuing assets. showWarnings adds the
 * logo first, then warnings that depend on region and language, and the forced trailer last.
 * Language choices come from player registers read through RegisterAccess. They are checked
 * against what the ProjectModel singleton supports. The singleton also answers message 3027 by
 * sending a 3020 message, then passes the 3027 message on to its superclass.
 */
package unnamed;

public class StartupWarningsScreen extends WarningScreenBase implements EventReceiver {
   static StartupWarningsScreen instance = null;

   public static WarningScreenBase getInstance() {
      if (instance == null) {
         instance = new StartupWarningsScreen();
      }

      return instance;
   }

   protected StartupWarningsScreen() {
   }

   public boolean isInteractive() {
      return false;
   }

   public boolean isDismissable() {
      return true;
   }

   public void showLogo() {
      addAsset("LOGO", -1, -1);
   }

   protected void showWarnings(Playlist pl) {
      int alternateMenuLanguage2 = RegisterAccess.getPsr18(true);
      int alternateAudio = RegisterAccess.getPsr16(true);
      int alternateSubtitle = RegisterAccess.getPsr17(true);
      showLogo();
      // The German warning needs region code 2 and one of two conditions: a German menu register
      // with German menus supported, or German supported and chosen for audio or subtitles.
      if (RegisterAccess.getRegionCode() == 2 && (alternateMenuLanguage2
              == LanguageRegistry.GERMAN_CODE_INT && ProjectModel.getInstance().IsMenuLanguageSupported("deu") || ProjectModel.getInstance().IsLanguageSupported(
              LanguageRegistry.unpackCode(LanguageRegistry.GERMAN_CODE_INT)) &&
                 (
                         alternateAudio == LanguageRegistry.GERMAN_CODE_INT
                                 || alternateSubtitle == LanguageRegistry.GERMAN_CODE_INT))) {
         addAsset("WARNING",
                 LanguageRegistry.GERMAN_CODE_INT, -1);
      }

      // Japanese handling comes first: it queues asset 205, then 202, 203 and 204 according to the
      // content flags, and skips the general language warnings.
      if (ProjectModel.getInstance().RequiresJapaneseHandling(
              false)) {
         addAsset("JAPANESE_WARNINGS",
                 LanguageRegistry.JAPANESE_CODE_INT, 205);
         if (ProjectModel.getInstance().SPEJapanHasAddedValue) {
            addAsset("JAPANESE_WARNINGS",
                    LanguageRegistry.JAPANESE_CODE_INT, 202);
         }

         if (ProjectModel.getInstance().SPEJapanHasUnpleasantExpression) {
            addAsset("JAPANESE_WARNINGS", LanguageRegistry.JAPANESE_CODE_INT, 203);
         }

         if (ProjectModel.getInstance().SPEJapanHasViolence) {
            addAsset("JAPANESE_WARNINGS",
                    LanguageRegistry.JAPANESE_CODE_INT, 204);
         }
      } else if (ProjectModel.getInstance().PlayWarningsBeforeMenus) {
         // Any language the project does not support falls back to the packed code of "eng" for
         // that warning; an unsupported subtitle language, for example, is replaced by it.
         int PSR18 = LanguageRegistry.packCode("eng");
         if (!ProjectModel.getInstance().IsMenuLanguageSupported(
                 LanguageRegistry.unpackCode(alternateMenuLanguage2))) {
            alternateMenuLanguage2 = PSR18;
         }

         if (!ProjectModel.getInstance().IsLanguageSupported(
                 LanguageRegistry.unpackCode(alternateAudio))) {
            alternateAudio = PSR18;
         }

         if (!ProjectModel.getInstance().IsLanguageSupported(
                 LanguageRegistry.unpackCode(alternateSubtitle))) {
            alternateSubtitle = PSR18;
         }

         queueLanguageWarnings(alternateMenuLanguage2,
                 alternateAudio, alternateSubtitle, false);
      }

      // Queued last on every path.
      addAsset("FORCED_TRAILER", -1, -1);
   }

   public boolean receive(int messageType, Object body) {
      if (messageType == 3027) {
         // The reply has no sender and no data; the incoming message still reaches the superclass
         // below.
         sendMessage(null, new IdDataMessage(3020, null));
      }

      return super.receive(messageType, body);
   }

   /**
    * Only 3027 is subscribed, which matches the check in receive.
    */
   public int[] listeningOn() {
      return new int[]{3027};
   }
}
