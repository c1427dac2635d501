/*
 * Sends a list of strings as repeated "v_Str" parameters in a SOAP 1.1 request to a .NET-style web
 * service and returns the response text through an Android Handler. Each public method starts its
 * own thread, builds the request, calls its endpoint and then sends exactly one Message whose what
 * equals the caller's type. The two methods differ only in endpoint path, method name and SOAP
 * action.
 */
package com.example.eyb.util;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class NetRequestUtil {

	/**
	 * The base address can be overridden by the "eyb.service" system property, but it is read only
	 * once, when the class loads, so setting the property later has no effect.
	 */
	private static final String url=System.getProperty("eyb.service", "http://203.0.113.1:8001")+"/webservice/WebService.asmx";
	private static final String NAMESPACE ="http://tempuri.org/";
	private static final String METHOD_NAME ="SysService";
	private static final String SOAP_ACTION ="http://tempuri.org/SysService";

	
	/**
	 * Uses the same base address as url, but a path with different letter case; only the login
	 * call uses it.
	 */
	private static final String url_LOGIN=System.getProperty("eyb.service", "http://203.0.113.1:8001")+"/webservice/webservice.asmx";
	private static final String NAMESPACE_LOGIN ="http://tempuri.org/";
	private static final String METHOD_NAME_LOGIN ="UserLogin";
	private static final String SOAP_ACTION_LOGIN ="http://tempuri.org/UserLogin";
			

	

	// Calls the web service on a background thread and posts the response text
	// (or "" on failure) to the handler with what = type.
	public static void getNetResult(final ArrayList<String> list,
			final Handler handler, final int type) {
		
		new Thread() {
			public void run() {

				Message msg = new Message();
				try {
					SoapObject rpc = new SoapObject(NAMESPACE, METHOD_NAME);
					 
					// A null list sends a request with no parameters instead of failing.
					int postCount=(list==null?0:list.size());
					for (int i=0;i<postCount;i++) { 
						// Every element is added under the same name, so the list order is the
						// order the service receives.
						rpc.addProperty("v_Str", list.get(i));
					} 
					System.out.println("tlq rpc = "+rpc); 
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
					envelope.bodyOut = rpc; 
					// The dotNet flag makes ksoap2 serialize the request in the form ASP.NET
					// services expect.
					envelope.dotNet = true; 
					HttpTransportSE ht = new HttpTransportSE(url); 
					ht.debug = true; 
					ht.call(SOAP_ACTION, envelope); 

					// If the body has no response value, toString on null throws and the catch
					// branch reports an empty string instead.
					String result=envelope.getResponse().toString();

					msg.what = type;
					msg.obj=result;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();

					// Any exception, whether from the network or from parsing, yields the same
					// what with an empty string, so callers cannot tell a failure from a genuinely
					// empty response.
					msg.what = type;
					msg.obj=("");
					handler.sendMessage(msg);
					System.out.println("tlq e=="+e.getMessage());
				}
			}
		}.start();
	}
	
	
	
	
	/**
	 * Works like getNetResult but calls the login action on url_LOGIN, and it does not print the
	 * request.
	 */
	public static void RequestLoginResult(final ArrayList<String> list,
			final Handler handler, final int type) {
		
		new Thread() {
			public void run() {

				Message msg = new Message();
				try {
					SoapObject rpc = new SoapObject(NAMESPACE_LOGIN, METHOD_NAME_LOGIN);
					 
					int postCount=(list==null?0:list.size());
					for (int i=0;i<postCount;i++) { 
						rpc.addProperty("v_Str", list.get(i));
					} 
					SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11); 
					envelope.bodyOut = rpc; 
					envelope.dotNet = true; 
					HttpTransportSE ht = new HttpTransportSE(url_LOGIN); 
					ht.debug = true; 
					ht.call(SOAP_ACTION_LOGIN, envelope); 

					String result=envelope.getResponse().toString();

					msg.what = type;
					msg.obj=result;
					handler.sendMessage(msg);

				} catch (Exception e) {
					e.printStackTrace();

					msg.what = type;
					msg.obj=("");
					handler.sendMessage(msg);
					System.out.println("tlq e=="+e.getMessage());
				}
			}
		}.start();
	}
	
	
	
	

}
