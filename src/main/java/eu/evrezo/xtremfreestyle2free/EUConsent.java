/*
 * Resolves ad-personalization consent before ActivityPlay carries on with its start-up.
 * InitConsent asks the consent SDK for the status of one publisher ID and returns at once. Its
 * callback sets m_LocationEU and m_PersonalizedAds, and either calls ContinueActivityPlayInit or,
 * for an UNKNOWN status inside the EEA or at an unknown location, opens the dialog built by
 * AskConsent. The dialog's Yes and No buttons store the choice in both the static flag and the
 * SDK, and dismissing it resumes start-up. BannerAd and InterAd read m_PersonalizedAds when they
 * build ad requests.
 */
package eu.evrezo.xtremfreestyle2free;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class EUConsent
{
    // Contains an EU consent form, which allows users to provide their consent.
    static ConsentForm m_ConsentForm    = null;
    
    // Test if its a location in EU (pro-personalized ads)
    public static boolean m_LocationEU        = false;
    public static boolean m_PersonalizedAds   = true;
    
    // init the consent
    public static boolean InitConsent(ActivityPlay main_activity)
    {
    	// Create a ConsentInformation object.
    	ConsentInformation consentInformation = ConsentInformation.getInstance(main_activity);
    	
        // Add your publisher ID.
        String[] publisherIds = {"pub-0000000000000000"};
        
        // Ask for consent update for these publisher IDs. 
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
            	ConsentInformation consentInformation = ConsentInformation.getInstance(main_activity);
            	// This check is true both inside the EEA and when the location cannot be
            	// determined, so both cases take the consent path.
            	if (consentInformation.isRequestLocationInEeaOrUnknown())
        		{
            		m_LocationEU = true;
            		
                    // Only UNKNOWN leads to the dialog; ContinueActivityPlayInit then runs later,
                    // from the dialog's dismiss listener or from AskConsent's catch.
                    if (consentStatus == ConsentStatus.PERSONALIZED)
                    {
                    	// the user has agreed to personalized ads
                		m_PersonalizedAds = true;
                		
                    	// continue the activity
                    	main_activity.ContinueActivityPlayInit();
                    }
                    else if (consentStatus == ConsentStatus.NON_PERSONALIZED)
                    {
                    	// i should show non-personalized ads
                		m_PersonalizedAds = false;
                		
                    	// continue the activity
                    	main_activity.ContinueActivityPlayInit();
                    }
                    else if (consentStatus == ConsentStatus.UNKNOWN)
                    {
                        // i should request consent.
                    	EUConsent.AskConsent(main_activity);
                    }
        		}
            	else
            	{
            		// Outside the EEA ads are personalized, overriding any choice an earlier
            		// dialog left in the static.
            		m_LocationEU = false;
            		m_PersonalizedAds = true;

                	// continue the activity
                	main_activity.ContinueActivityPlayInit();
            	}
            }

            // No flags change here, so both keep their current values: the defaults, unless an
            // earlier run set them.
            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) 
            {
            	// location unknown - nothing to ask
            	
            	// continue the activity
            	main_activity.ContinueActivityPlayInit();
            }
        });
        
    	// Returns true before the callback has run; the result arrives only through the listener
    	// above.
    	return true;
    }

    // build consent dialog
    public static void AskConsent(ActivityPlay main_activity)
    {
    	// If building or showing the dialog throws, the catch still continues start-up, so the app
    	// does not stall waiting for a choice.
    	try
    	{
            // The buttons get null listeners here because the real ones are attached in onShow,
            // once getButton can return them. Setting them with setOnClickListener also stops a
            // click from closing the dialog automatically, which is why the URL button leaves it
            // open.
            final AlertDialog alertDialog = new AlertDialog.Builder(main_activity, AlertDialog.THEME_HOLO_LIGHT)
                    .setPositiveButton(R.string.gdpr_yes, null)
                    .setNegativeButton(R.string.gdpr_no, null)
                    .setNeutralButton(R.string.gdpr_url, null)
                    .create();
            // The dialog cannot be cancelled, so the back key or an outside tap cannot close it
            // without a choice.
            alertDialog.setCancelable(false);
            alertDialog.setTitle(R.string.app_name);
            alertDialog.setIcon(R.mipmap.ic_launcher);
            
            // message text
            final TextView msg = new TextView(main_activity);
            msg.setText(R.string.gdpr_text);
            msg.setGravity(Gravity.CENTER_HORIZONTAL);
            msg.setTextColor(Color.BLACK);
            alertDialog.setView(msg);
            
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener()
            {
                @Override
                public void onShow(DialogInterface dialog)
                {
                    // yes button
                    Button but_yes = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                    but_yes.setPadding(10, 10, 10, 15);
                    but_yes.setGravity(Gravity.CENTER);
                    but_yes.setTextColor(Color.BLUE);
                    but_yes.setOnClickListener (new View.OnClickListener() 
                              {
                                  @Override
                                  public void onClick(View v)
                                  {
                            		// set accepting ads
                        			EUConsent.m_PersonalizedAds = true;
                        			// The choice is saved through the SDK as well as in the static
                        			// flag; dismiss then fires the dismiss listener that continues
                        			// start-up.
                        			ConsentInformation.getInstance(main_activity).setConsentStatus(ConsentStatus.PERSONALIZED);
                                	alertDialog.dismiss();
                                  }
                              });

                    // no button
                    Button but_no = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                    but_no.setPadding(10, 10, 10, 15);
                    but_no.setGravity(Gravity.CENTER);
                    but_no.setTextColor(Color.BLACK);
                    but_no.setOnClickListener (new View.OnClickListener() 
                              {
                                  @Override
                                  public void onClick(View v)
                                  {
                            		// set non-personalized ads
                        			EUConsent.m_PersonalizedAds = false;
                        			// Mirrors Yes, but stores NON_PERSONALIZED.
                        			ConsentInformation.getInstance(main_activity).setConsentStatus(ConsentStatus.NON_PERSONALIZED);
                                	alertDialog.dismiss();
                                  }
                              });

                    // url button
                    Button but_url = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEUTRAL);
                    but_url.setPadding(10, 10, 10, 15);
                    but_url.setGravity(Gravity.CENTER);
                    but_url.setTextColor(Color.BLACK);
                    but_url.setOnClickListener (new View.OnClickListener() 
                              {
                                  @Override
                                  public void onClick(View v)
                                  {
                                	  // Opens the policy page and leaves the dialog up, so the
                                	  // player can still choose after reading it.
                                	  ActivityPlay.ap_OpenURL("http://www.studio.example/Policy");
                                  }
                              });
                }
            });
            
            // dialog dismiss
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
            {
                // Yes and No both end here through dismiss, so start-up continues once per choice.
                @Override
                public void onDismiss(DialogInterface dialog)
                {
                	// resume the activity
                	main_activity.ContinueActivityPlayInit();
				}
            });

            // show dialog
            alertDialog.show();

            // set the title
            int textViewId = alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
            // getIdentifier returns 0 when the platform title id is not found, and styling is then
            // skipped. It runs after show, once the dialog's views have been created.
            if (textViewId != 0) 
            {
                TextView tv = alertDialog.findViewById(textViewId);
                tv.setTextColor(Color.DKGRAY);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(20f);
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            }
    	}
    	catch(Throwable t){
        	// resume the activity
        	main_activity.ContinueActivityPlayInit();
    	}
    		
        return;
    }
}
