/*
 * Fetches a URL off the UI thread and keeps only the first line of the reply. It then passes a
 * three-part result to delegate.processFinish on the UI thread, so delegate must be set before
 * execute is called.
 */
package ixdaza.catalogue.akhilesh.price_b2b.BackGround;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class Bk_Insert_All_Information extends AsyncTask<String, Void, String[]>{

    public AsyncResponse delegate = null;

    Context context;
    TextView txInfo;
    String id;
    Activity activity;

    public Bk_Insert_All_Information(Context context,Activity activity)
    {
        this.context = context;
        this.activity=activity;
    }

    @Override
    protected String[] doInBackground(String... urls) {


        String[] result=null;
        try {
            // At least six arguments are required, even though postData reads only the first two:
            // urls[0] is a tag echoed back and urls[1] is the address. With fewer arguments the
            // index throws, the catch logs it, and result stays null.
            result=postData(urls[0],urls[1],urls[2],urls[3],urls[4],urls[5]);
        } catch (Exception e)
        {
            Log.e("Issue", "Error in " + urls[0]);
            e.printStackTrace();
        }
        //send result
        return result;
    }

    protected void onProgressUpdate(Integer... progress) {
    }

    public  String[] postData(String urls0, String urls1, String urls2, String urls3, String urls4, String urls5)
    {
        // The defaults stand for failure: if opening or reading the URL fails, the result stays
        // {tag, "2", ""}. A reply of [] gives {tag, "0", ""}; any other first line gives {tag,
        // "1", line}, and an empty reply gives {tag, "1", null}.
        String [] result={"1","2",""};
        result[0]=urls0;
        Log.e("Web",urls1);


        try
        {
            URL url = new URL(urls1); // URL of the given File
            URLConnection connection = url.openConnection();
            BufferedReader in = new BufferedReader(
                    new InputStreamReader(connection.getInputStream()));

            String line = in.readLine();
            in.close();

            if("[]".equals(line)){
                result[1]="0";
            }

            else
            {
                result[1]="1";
                result[2]=line;
            }

        }catch (MalformedURLException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
        }
        return result;
    }


    @Override
    protected void onPostExecute(String... result) {
        try
        {
            // A null delegate, or any exception the delegate throws, is caught here and the result
            // is dropped.
            this.delegate.processFinish(result);
        }
        catch (Exception e)
        {

        }


    }

}
