/*
 * Shows a long text from DataBaseHelper one page at a time, in a TextView set in an asset font.
 * loadData fetches the whole text on a background thread into quranLine and then shows the first
 * page. Each tap on Next shows the following page. Pages are windows of about 1400 characters held
 * in startIndex and endIndex. findSpaceWord both trims each window back to a nearby space and
 * moves it forward, and both page displays read startIndex before calling it. The Print button
 * saves a JPEG of the whole window, named after pageNumber.
 */
package com.tortarix.ramadan.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tortarix.ramadan.R;
import com.tortarix.ramadan.utils.DataBaseHelper;
import com.tortarix.ramadan.utils.Global;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

public class QuranThirteenFragment extends Fragment {
    TextView arabicText;
    ProgressDialog progressDialog;
    DataBaseHelper dbHelper;
    /**
     * Holds the whole text once loaded. It stays empty if the fetch fails, and then every page is
     * empty, because findSpaceWord clamps the end to 0 and substring(0, 0) is shown.
     */
    String quranLine = "";
    /**
     * Current page window: the start of the page to show and a tentative end 1400 characters on,
     * before trimming to a space. Example: after the first page ends at a space at 1395, they
     * become 1395 and 2795.
     */
    int startIndex=0,endIndex=1400;
    /**
     * Number shown on the Next button. It starts at 1 for the page loadData displays and goes up
     * by one per tap; takeScreenshot names the image after it.
     */
    int pageNumber=1;

@Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.activity_quran_thirteen_line, container, false);
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/d2.otf");
        arabicText=view.findViewById(R.id.tvArabicQuran);
        arabicText.setTypeface(tf);
        // Created before loadData runs, since loadData shows it and onPostExecute sets the text
        // only while it is non-null.
        progressDialog=Global.getProgessDialog(getActivity(),"Loading..");
        dbHelper=new DataBaseHelper(getActivity());
        arabicText.setTextSize(18);

        final Button nextButton = view.findViewById(R.id.btnNext);
        nextButton.setText("Next-" + pageNumber);
        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                    // Counted on every tap, even past the last page. There startIndex and endIndex
                    // both sit at or beyond the text's end, so the text shown becomes empty.
                    pageNumber++;

                // Runs before loadData finishes only if the user taps early; then quranLine is
                // still empty and the page shown is empty too.
                arabicText.setText(quranLine.substring(startIndex,findSpaceWord(endIndex)));
                nextButton.setText("Next-" + pageNumber);
            }
        });

        Button btnPrint=view.findViewById(R.id.btnPrint);
        btnPrint.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                takeScreenshot();
            }
        });
        loadData();
        return view;
    }

    // Moves the cut point back to the nearest space within 20 characters and advances the page window
    private int findSpaceWord(int prevIndex){
        // Returns the end of the page that starts at startIndex and, as a side effect, makes that
        // end the next page's start. Callers read startIndex first, relying on Java evaluating
        // substring's arguments left to right. Example: with a space at 1395 and none at 1396 to
        // 1399, i reaches 5, so the page is 0 to 1395 and the next window is 1395 to 2795.
        int lookBack=20;
        // Past the end of the text the last page runs to its end, with no space to look for.
        if(prevIndex>quranLine.length()){
            prevIndex=quranLine.length();
            // -1 skips the loop, so the cut is exactly the text's end and the next window starts
            // there, which gives empty pages after the last one.
            lookBack=-1;
        }
        int switchIndex=prevIndex;
        // i starts at 0, whose substring is empty, so the earliest match is i=1, the character
        // just before the cut. The space found becomes the first character of the next page. If no
        // space lies in the last 20 characters, the cut stays at prevIndex and can split a word.
        for(int i=0;i<=lookBack;i++){

            // Within the text, prevIndex is a page end of at least 1400, so this stays in bounds.
            String subStr=quranLine.substring(prevIndex-i,prevIndex);
            if(subStr.contains(" ")){
                switchIndex=prevIndex-i;
                break;
            }
        }
       startIndex=switchIndex;
        endIndex=switchIndex+1400;
        return switchIndex;
    }

    private void loadData(){
        AsyncTask<String, String, String> loadTask = new AsyncTask<String, String, String>() {
                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Shown only if it is not already on screen; onPostExecute dismisses it.
                    if(progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }

                }

                @Override
                protected String doInBackground(String... params) {
                    try{
                        // Reset first so that a failed query leaves the text empty; the exception
                        // is dropped.
                        quranLine="";
                        quranLine=dbHelper.getArabicQuranThirteenLine(10,6225);
                    }catch(Exception e){

                    }
                    return "";
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);

                    try {
                        // If the fragment has been detached, getActivity returns null, and the
                        // resulting NullPointerException is caught below, so nothing is shown.
                        if(!getActivity().isFinishing() ) {

                            if (progressDialog != null) {

                                progressDialog.dismiss();
                                // Shows the first page; startIndex is read before findSpaceWord
                                // moves it to that page's end.
                                arabicText.setText(quranLine.substring(startIndex,findSpaceWord(endIndex)));
                            }

                        }

                    } catch (Exception ignored) {
                    }
                }
            };
            loadTask.execute();

    }

    private void takeScreenshot() {
                    DateFormat.format("yyyy-MM-dd_hh:mm:ss", new Date());
                    try {
                        // image path on external storage, named after the current page
                        String mainPath = Environment.getExternalStorageDirectory().toString() + "/" + "QuranImgs" + "/" + pageNumber + ".jpg";

                        // create bitmap screen capture
                        View rootView = getActivity().getWindow().getDecorView().getRootView();
                        // The drawing cache is enabled only long enough to copy it with
                        // Bitmap.createBitmap; the copy is what gets compressed.
                        rootView.setDrawingCacheEnabled(true);
                        Bitmap bitmap = Bitmap.createBitmap(rootView.getDrawingCache());
                        rootView.setDrawingCacheEnabled(false);

                        File imageFile = new File(mainPath);
                        // Creates the folder on the first save; a file for the same page number is
                        // overwritten by FileOutputStream.
                        imageFile.getParentFile().mkdirs();

                        FileOutputStream outputStream = new FileOutputStream(imageFile);
                        int quality = 100;
                        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
                        outputStream.flush();
                        outputStream.close();
                    } catch (Throwable e) {
                        // Any failure, such as storage that cannot be written, is only printed to
                        // the log.
                        e.printStackTrace();
                    }
                }

                private void openScreenshot(File imageFile) {
                    // Offers the image to apps that accept ACTION_SEND with a JPEG stream, through
                    // a chooser titled Select; the Uri points straight at the file path.
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    Uri uri = Uri.fromFile(imageFile);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(Intent.createChooser(intent, "Select"));
                }



@Override
    public void onDetach() {
        super.onDetach();
    }

}
