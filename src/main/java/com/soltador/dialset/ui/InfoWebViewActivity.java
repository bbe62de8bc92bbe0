/*
 * Fetches the web page for one grease or lubricator type and shows its main-content section in a
 * WebView, restyled with an inline stylesheet. onCreate first shows a progress dialog that cannot
 * be cancelled. A background thread then downloads and parses the page with Jsoup, makes image and
 * link URLs absolute, and posts the result back to the main thread for loading. Failures become a
 * short error page and are reported to analytics. Which type is shown depends on the two static
 * fields, and lubricatorTypeInfo takes precedence over greaseTypeInfo in both getName and getUrl.
 */
package com.soltador.dialset.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.webkit.WebView;
import android.widget.TextView;

import com.soltador.analytics.SKFAnalytics;
import com.soltador.dialset.global.R;
import com.soltador.dialset.model.grease.GreaseType;
import com.soltador.dialset.model.lubricator.LubricatorType;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.nio.charset.StandardCharsets;

public class InfoWebViewActivity extends BaseActivity
{
	/**
	 * GreaseActivity sets this field and clears lubricatorTypeInfo before it starts the screen.
	 */
	public static GreaseType.Info greaseTypeInfo;
	public static LubricatorType.Info lubricatorTypeInfo;
	
	ProgressDialog progress;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_web_view);
		
		final WebView myWebView =  (WebView)findViewById(com.soltador.skfappkit.R.id.webview);
		myWebView.getSettings().setJavaScriptEnabled(true);

		uiConfig();		
		
		progress = new ProgressDialog(InfoWebViewActivity.this);
		progress.setTitle("Loading");
		progress.setMessage("Fetching web content...");
		progress.setCancelable(false);
		progress.show();
		
		// The download runs off the main thread because Android forbids network access there, and
		// every WebView call is posted back through a main-looper Handler.
		Thread t = new Thread(new Runnable()
		{
	        @Override
	        public void run()
	        {
	        	String content = "";
				
	        	try {
		        	
        			String url = getUrl();
		        	// Waits up to 30000 ms, that is 30 seconds, before throwing into the catch
		        	// below.
		        	Document doc = Jsoup.connect(url).timeout(30000).get();
		        	
			        // The page is later loaded without a base URL, so relative src and href values
			        // are rewritten with absUrl. For example, images/a.png on the fetched page
			        // becomes a full URL resolved against that page's address.
			        for (Element e : doc.select("img, a, link"))
			        {
			        	String tag = e.tagName().toLowerCase();		        	
			        	switch (tag)
		        		{
			        	case "img":
			        		e.attr("src", e.absUrl("src"));
			        		break;
			        	case "a":
			        		e.attr("href", e.absUrl("href"));
			        		break;
			        	case "link":
			        		e.attr("href", e.absUrl("href"));
			        		break;
			        	default:
			        		throw new RuntimeException("Unexpected element:\n" + e.outerHtml());
			        	}
			        }
	        		
					// Keeps only the inner HTML of the element with id main-content, which gives
					// an empty string if the page has no such element.
					content = doc.select("#main-content").html();
	        		
	        	} catch (Exception ex) {
	        		// Bring up the error message page
	        		content = "Page not available: " + ex;
	        		progress.dismiss();
	        		final String finalMessage = content;
	    			new Handler(getMainLooper()).post(new Runnable() {
	    	            @Override
	    	            public void run()
	    	            {
	    	            	myWebView.loadData(finalMessage, "text/html; charset=UTF-8", null);
	    	            }
	    	        });
	    			SKFAnalytics.Service.INSTANCE.trackHandledError(ex);	
	        	}
	        	
	        	// Display the page content with its style
	        	final String style = "<head>\n<style>\n"
	        			+ "@font-face {\n"
	        			+ "    font-weight: normal;\n"
	        			+ "    font-style: normal\n"
	        			+ "}"
	        			+ "h1 {\n"
	        			+ "    font-size: 40px;\n"
	        			+ "    margin-bottom: .7em;\n"
	        			+ "    color: #485a64;\n"
	        			+ "    text-transform: none;\n"
	        			+ "    margin-top: .1em;\n"
	        			+ "    line-height: 45px;\n"
	        			+ "    font-weight: normal;\n"
	        			+ "    font-style: normal;\n"
	        			+ "    padding: 0 0px 0 0px;\n"
	        			+ "}\n"
        				+ "h2 {\n"
	        			+ "    font-size: 24px;\n"
	        			+ "    color: #485a64;\n"
	        			+ "    line-height: 1em;\n"
	        			+ "    font-family: sans-serif;\n"
	        			+ "    font-weight: normal;\n"
				        + "}\n"
	        			+ "ul {\n"
				        + "    list-style: none;\n"
        				+ "    padding:0;\n"
        				+ "    margin:0;\n"
				        + "}\n\n"
				 
				        + "li { \n"
	        			+ "    padding-left: 1em; \n"
	        			+ "    text-indent: -.7em;\n"
				        + "}"
				        + "li:before {\n"
				        + "    content: \"\u2022 \";\n"
				        + "    color: orange;\n"
				        + "}"
        				+ "body {\n"
				        + "    font-size: 11px;\n"
				        + "    line-height: 15px;\n"
				        + "    background-color: #fff;\n"
				        + "    position: relative;\n"
				        + "    -webkit-text-size-adjust: 100%;\n"
    					+ "    -moz-text-size-adjust: 100%;\n"
				        + "    -ms-text-size-adjust: 100%\n"
				        + "}"
				        + "table {\n"
				        + "    font-size: inherit;\n"
				        + "    font: 100%;\n"
        				+ "    border-collapse: collapse;\n"
        				+ "    border-spacing: 0}"
				        + "td {\n"
				        + "    margin: 0;\n"
        				+ "    padding: 10;\n"
				        + "    border-right: solid 1px #485a64; \n"
				        + "    border-left: solid 1px #485a64;\n"
				        + "    outline: 0 #485a64;\n"
				        + "    font-size: 100%;\n"
				        + "    background: transparent\n"
				        + "}"
        				+ "\n.campaign rounded .banner img {\n"
                        + "    height: 25px;\n"
        				+ "    width: 25px;\n"
        				+ "}"
				 
        				+ "\n</style>\n"
				        + "</head>\n";
	        	final String page = style + content;
	        	
    			new Handler(getMainLooper()).post(new Runnable() {
    	            @Override
    	            public void run()
    	            {
    	            	// Base64 encoding stops characters such as # and % in the markup and
    	            	// stylesheet from being read as URL syntax by loadData. The progress
    	            	// dialog is dismissed only after the page has been handed to the WebView.
    	            	myWebView.loadData(Base64.encodeToString(page.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
    	            	progress.dismiss();
    	            }
    	        });
	        }
		});
		
		t.start();
	}
	
	private String getName()
	{
		// If both fields are set, the lubricator wins; if neither is set, the header is empty.
		if (lubricatorTypeInfo != null) return lubricatorTypeInfo.getName();
		
		if (greaseTypeInfo != null) return greaseTypeInfo.getName();
		
		return "";
	}
	
	private String getUrl()
	{
		// Uses the same precedence as getName. The lubricator URL comes from its Ext data, while a
		// grease carries its URL directly.
		if (lubricatorTypeInfo != null) return lubricatorTypeInfo.getExt().getInfoUrl();
		
		if (greaseTypeInfo != null) return greaseTypeInfo.getInfoUrl();
		
		return "";
	}
	
	private int println(String msg)
	{
		int len = msg.length();
		int result = Log.println(Log.DEBUG, "------", msg);
		if (result < len) result += println(msg.substring(result + 1)); 
		
		return result;
	}
	
	private void uiConfig()
	{
		((TextView)findViewById(R.id.txtHeader)).setText(getName());
	}
	
	@Override
	protected void onResume()
	{
		setProperties("Header", getName());

		super.onResume();
	}
}
