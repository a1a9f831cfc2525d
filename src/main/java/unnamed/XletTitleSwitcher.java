/*
 * A Java TV Xlet that reads its launch arguments when started and then hands control elsewhere. If
 * a -BD+XLET: argument names an application of the current service, control goes to that
 * application. Otherwise it goes to the disc title given by -BD+TITLE:, which defaults to 0.
 * initXlet only stores the context, and startXlet needs it both for the argument lookup and for
 * the title switch, so init must come before start. Log output goes to DVBTest.log only while
 * debugEnabled is true.
 */
package unnamed;

import java.awt.Component;
import java.io.IOException;
import java.util.Enumeration;

import javax.tv.service.SIManager;
import javax.tv.service.selection.ServiceContextException;
import javax.tv.service.selection.ServiceContextFactory;
import javax.tv.xlet.Xlet;
import javax.tv.xlet.XletContext;
import javax.tv.xlet.XletStateChangeException;

import org.bluray.net.BDLocator;
import org.bluray.ti.Title;
import org.bluray.ti.selection.TitleContext;
import org.davic.net.InvalidLocatorException;
import org.dvb.application.AppAttributes;
import org.dvb.application.AppID;
import org.dvb.application.AppProxy;
import org.dvb.application.AppsDatabase;
import org.dvb.application.CurrentServiceFilter;
import org.dvb.test.DVBTest;

public class XletTitleSwitcher extends Component implements Xlet {
   /**
    * Set in initXlet; used to read arguments and to obtain the title context.
    */
   private XletContext xletContext;
   private static final boolean DEBUG = false;
   /**
    * Stays 0 unless a title argument is parsed.
    */
   private int titleNumber = 0;
   private static final String PARAM_XLET = "-BD+XLET:";
   private static final String PARAM_TITLE = "-BD+TITLE:";
   /**
    * Non-null only after an xlet argument is found, and then it takes precedence over any title.
    */
   private String xletName = null;
   private boolean debugEnabled = false;
   private static final String PARAM_DEBUG = "-BD+DEBUG";

   public void initXlet(final XletContext context) throws XletStateChangeException {
      log("initXlet");
      xletContext = context;
   }

   public void startXlet() throws XletStateChangeException {
      log("startXlet");
      processParameters(xletContext);
      // When both arguments are given, the xlet name wins, whatever their order.
      leaveXlet2();
   }

   public void pauseXlet() {
   }

   public void destroyXlet(final boolean unconditional) throws XletStateChangeException {
   }

   private void processParameters(final XletContext context) {
      log("processParameters");
      if (context != null) {
         try {
            String[] attrs = (String[]) null;
            log("Getting parameters passed to xlet.");
            // Arguments come from the standard javax.tv.xlet.args property; a null array only
            // logs.
            attrs = (String[]) context.getXletProperty("javax.tv.xlet.args");
            if (attrs != null) {
               for (int i = 0; i < attrs.length; ++i) {
                  if (attrs[i] != null) {
                     log(new StringBuffer().append("Parameter[").append(i).append("] = ").append(attrs[i]).toString());
                     // A prefix with nothing after it is ignored, and a later xlet argument
                     // overwrites an earlier one.
                     if (attrs[i].startsWith("-BD+XLET:") && attrs[i].length() > "-BD+XLET:".length()) {
                        log("Found Xlet name specifier.");
                        xletName = attrs[i].substring("-BD+XLET:".length());
                        log(new StringBuffer().append("Xlet name is: ").append(xletName).toString());
                     } else {
                        // An argument that is neither a usable xlet nor a usable title argument is
                        // skipped.
                        if (!attrs[i].startsWith("-BD+TITLE:") || attrs[i].length() <= "-BD+TITLE:".length()) {
                           continue;
                        }
                        log("Found title specifier.");
                        // The rest must be a decimal number; -BD+TITLE:12 gives 12. A non-number
                        // throws NumberFormatException, which the catch below handles, and no
                        // further arguments are read.
                        titleNumber = Integer.parseInt(attrs[i].substring("-BD+TITLE:".length()));
                        log(new StringBuffer().append("Title number is ").append(titleNumber).toString());
                     }
                  } else {
                     log(new StringBuffer().append("ERROR: Args ").append(i).append(" was null.").toString());
                  }
               }
            } else {
               log("No BDJO parameter found.");
            }
         } catch (java.lang.Exception e) {
            // Any failure while reading arguments is printed and logged, and start goes on with
            // whatever values were set so far.
            log("Error processing xlet parameters.");
            e.printStackTrace();
         }
      }
   }

   private void log(String msg) {
      if (debugEnabled) {
         try {
            DVBTest.log("Handshake: ", msg);
         } catch (IOException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Picks the destination: an xlet if a name was parsed, otherwise the title number.
    */
   private void leaveXlet2() {
      log("leaveXlet()");
      if (xletName != null) {
         log("exitXlet not null. Exiting to Xlet");
         exitToXlet2();
      } else {
         log("Exiting to title.");
         exitToTitle2(titleNumber);
      }

   }

   private void exitToTitle2(final int tNum) {
      log("exitToTitle()");
      final ServiceContextFactory scf = ServiceContextFactory.getInstance();
      try {
         final TitleContext tc = (TitleContext) scf.getServiceContext(xletContext);
         final BDLocator loc = new BDLocator(new StringBuffer().append("bd://").append(Integer.toHexString(tNum)).toString());
         final SIManager man = SIManager.createInstance();
         final Title t = (Title) man.getService(loc);
         // If the lookup returns no title, nothing is started.
         if (t != null) {
            tc.start(t, false);
         }
      } catch (final SecurityException se) {
         // Each failure is printed and logged, and the method returns without retrying.
         se.printStackTrace();
         log("ERROR: Caught SecurityException. Shutting down.");
      } catch (final ServiceContextException we) {
         ((Throwable) we).printStackTrace();
         log("ERROR: Caught ServiceContextException. Shutting down.");
      } catch (final InvalidLocatorException ile) {
         ((Throwable) ile).printStackTrace();
         log("ERROR: Caught InvalidLocatorException. Shutting down.");
      } catch (final javax.tv.locator.InvalidLocatorException ile) {
         ((Throwable) ile).printStackTrace();
         // The DAVIC and javax.tv packages each define their own InvalidLocatorException, so the
         // two are caught separately.
         log("ERROR: Caught javax InvalidLocatorException. Shutting down.");
      }
   }

   private void exitToXlet2() {
      log("exitToXlet()");
      final AppsDatabase appDb = AppsDatabase.getAppsDatabase();
      String appName = (String) null;
      AppID appId = (AppID) null;
      if (appDb != null) {
         log(new StringBuffer().append("Database size: ").append(appDb.size()).toString());
         // Only applications of the current service are searched.
         final CurrentServiceFilter filt = new CurrentServiceFilter();
         final Enumeration atts = appDb.getAppAttributes(filt);
         log("Getting application attributes.");
         if (atts != null) {
            log("Application attributes not null.");
            while (atts.hasMoreElements()) {
               log("atts has more elements - getting info for next element.");
               final AppAttributes myAtts = (org.bluray.application.AppAttributes) atts.nextElement();
               appName = myAtts.getName();
               log(new StringBuffer().append("App name is ").append(appName).toString());
               // Stops at the first application whose name equals xletName and keeps its
               // identifier.
               if (appName.equals(xletName)) {
                  appId = myAtts.getIdentifier();
                  log(new StringBuffer().append("Found match. AppID is ").append(appId).toString());
                  break;
               }
            }

            // Checked again because the loop can end without a match, leaving appName as the last
            // name seen.
            if (appName.equals(xletName)) {
               log(new StringBuffer().append("Application name: ").append(appName).append(" matches exitXlet name: ").append(xletName).toString());
               AppProxy appProxy = (AppProxy) null;
               appProxy = appDb.getAppProxy(appId);
               if (appProxy != null) {
                  // Only a proxy in state 2 is started; any other state just logs.
                  if (appProxy.getState() == 2) {
                     log("Starting other Xlet");
                     appProxy.start();
                  } else {
                     log("ERROR: Application state wasn't NOT_LOADED. Can't load it.");
                  }
               } else {
                  log("ERROR: Proxy was null!");
               }
            }
         } else {
            log("ERROR: No atttributes enumeration could be created.");
         }
      } else {
         log("ERROR: Either the appDB or apps reference was null.");
      }
      log("Stopping this Xlet");
   }
}
