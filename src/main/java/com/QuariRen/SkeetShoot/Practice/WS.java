/*
 * SOAP 1.1 client, built on ksoap2, for the global scoreboard. insertScore sends one Score.
 * getScores fetches the list and parses the response's text form into Score objects. Network and
 * XML errors are caught and printed: insertScore then returns false and getScores returns null. An
 * empty response gives an empty list instead.
 */
package com.QuariRen.SkeetShoot.Practice;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.AndroidHttpTransport;
import org.xmlpull.v1.XmlPullParserException;

	public class WS {
		private static final String NAMESPACE = "urn:example.skeetshoot";
	    private static final String URL = "http://scores.example/skeets/server2.php?wsdl";
	    private static final String METHOD_NAME = "getScores";
	    private static final String SOAP_ACTION = "urn:example.skeetshoot#getScores";
	    private static final String METHOD_NAME_INSERT = "insertScore";
	    private static final String SOAP_ACTION_INSERT = "urn:example.skeetshoot#insertScore";
	    
	    /** Returns false when the service could not be reached or failed. */
	    public static boolean insertScore(Score score)
		{
		    // Property names match the ones GetGlobalScores sends, which pass null for the score
		    // fields.
		    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME_INSERT);
		    request.addProperty("name", score.getWho());
		    request.addProperty("skeets", score.getSkeets());
		    request.addProperty("score", score.getScore());
		    request.addProperty("secure", "YOUR_SECRET_KEY");
		   
		    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
		    envelope.setOutputSoapObject(request);
		    AndroidHttpTransport androidHttpTransport = new AndroidHttpTransport(URL);
		    
		    try {
				androidHttpTransport.call(SOAP_ACTION_INSERT, envelope);
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return false;
		}
		
		/**
		 * Its parameters hide the class constants of the same names; getScores passes those
		 * constants in.
		 */
		private static List<Score> GetGlobalScores(String METHOD_NAME, String SOAP_ACTION, String NAMESPACE, String URL)
				throws IOException, XmlPullParserException { 
			    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME); 
			    request.addProperty("name",null);
			    request.addProperty("skeets",null);
			    request.addProperty("score",null);
			    request.addProperty("secure", "YOUR_SECRET_KEY");
			    
			    SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11); 
			    envelope.setOutputSoapObject(request); 

			    AndroidHttpTransport httpTransport = new AndroidHttpTransport(URL); 
			    
			    httpTransport.call(SOAP_ACTION, envelope); 

			    Object result = envelope.getResponse();
			    
			    // parse the response text: entries separated by ',' after '}', fields by ';' before the
			    // next key, each as key=value, so a name may hold ',', ';' and '='
			    String re = result.toString();
			    re = re.replace("[","");
			    re = re.replace("]",""); 
			    if (re.trim().length() == 0) return new ArrayList<Score>();
			    // E.g. "{name=Ann; skeets=3/4; score=120; }, {name=Bo; skeets=1/2; score=40; }"
			    // splits after "}," into two entries; the second keeps a leading space.
			    String[] lista = re.split("(?<=\\}),");
			    List<Score> myList = new ArrayList<Score>();
			    for(String linha : lista)
			    {
			    	// After braces and the trailing "; }" go, "name=Ann; skeets=3/4; score=120"
			    	// splits into three columns, only at ';' followed by skeets= or score=.
			    	String []cols = linha.replace("{","").replace("; }", "").replace(";}", "").split(";(?= ?skeets=| ?score=)");
			    	int cnt = 0;
			    	Score score = new Score();
			    	for(String res : cols)
			    	{
			    		// Limit 2 keeps any '=' inside the value; columns are used by position:
			    		// name, then skeets, then score parsed as a long.
			    		String[] prop = res.split("=", 2);
			    		if(cnt == 0)
			    			score.setWho(prop[1]);
			    		if(cnt == 1)
			    			score.setSkeets(prop[1]);
			    		if(cnt == 2)
			    			score.setScore(Long.parseLong(prop[1]));
			    		cnt++;
			    	}
			    	myList.add(score);
			    }
			    
			    return myList; 
			}
			
		public static List<Score> getScores()
		{
			// Stays null when the call fails, unlike the empty list for an empty response.
			List<Score> scores = null;
			try	{
				scores = GetGlobalScores(METHOD_NAME , SOAP_ACTION, NAMESPACE, URL);
			}
			catch(IOException e)
			{
				e.printStackTrace();
			} catch (XmlPullParserException e) {
				e.printStackTrace();
			}
			return scores;
		}
}
