/*
 * Shows a live line graph of download and upload speed from the TrafficData histories, plus the
 * current speeds as text, and caches a list of ad entries fetched from a remote photo set.
 * onCreateView finds the views and calls initData, which loads the cached ads or requests them
 * when online, then builds the chart once with setupChart and starts the update thread. That
 * thread posts refreshChart to uiHandler once a second, and refreshChart rebuilds both series, the
 * axes and the peak reference line from the same histories. The loop ends when the thread's name
 * is "stopped", which onPause sets; onResume resets it to "started" and starts a new thread if the
 * old one has ended.
 */
package com.ixneria.internetspeedmeter.fragments;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import c.b.a.a.d.i;
import c.b.a.a.d.j;
import c.b.a.a.d.k;
import c.b.a.a.j.h;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.ixneria.forcelte.internetspeedmeter.R;
import com.ixneria.internetspeedmeter.Int_service.DataService;
import com.ixneria.internetspeedmeter.Int_utils.ConnectionChecker;
import com.ixneria.internetspeedmeter.Int_utils.PhotoStorage;
import com.ixneria.internetspeedmeter.Int_utils.TrafficData;
import com.ixneria.internetspeedmeter.ads.AdsData;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class SpeedGraphFragment extends Fragment {
  LineChart chart;
  protected List<Long> downloadSpeeds;
  protected List<Long> uploadSpeeds;
  private ArrayList<i> downloadEntries;
  private ArrayList<i> uploadEntries;
  private TextView downloadText;
  private TextView uploadText;
  private TextView xAxisValueText;
  /**
   * Last x position on the axis; if a history holds 300 values, the entries built from index
   * startIndex (240) get x values 0 to 59 and fill the axis exactly.
   */
  private float axisRange = 59f;
  private Thread updateThread;
  private Handler uiHandler;
  /**
   * History index that becomes x = 0, so only samples from here on are plotted; a nonzero value
   * also makes the axis formatter use secondTickLabels instead of minuteTickLabels.
   */
  private int startIndex = 240;
  /**
   * Eleven tick labels plus a spare last entry, so that index 11 from Math.ceil in the formatter
   * still falls inside the array.
   */
  protected String[] secondTickLabels =
          new String[]{"60", "54", "48", "42", "36", "30", "24", "18", "12", "6", "0", "0"};
  protected String[] minuteTickLabels =
          new String[]{"30", "27", "24", "21", "18", "15", "12", "9", "6", "3", "0", "0"};

  /**
   * Keeps at most two decimals and drops trailing zeros: 1.5 prints as "1.5" and 2.0 as "2".
   */
  private final DecimalFormat decimalFormat = new DecimalFormat("#.##");

  ConnectionChecker connectionChecker;
  ArrayList<AdsData> photos;
  /**
   * Carries the generic List<AdsData> type, so that Gson can rebuild the cached JSON as typed
   * AdsData objects.
   */
  final Type photoListType = new TypeToken<List<AdsData>>() {
  }.getType();
  ArrayList<AdsData> cachedPhotos;
  Boolean isOnline = false;

  /**
   * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
   * every refreshChart posted by the update thread runs there.
   */
  public SpeedGraphFragment() {
    uiHandler = new Handler();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View rootView =
            inflater.inflate(R.layout.int_fragment_graph, container, false);
    connectionChecker = new ConnectionChecker(getActivity());
    // The connection state is read here and read again in initData just before deciding whether to
    // request photos.
    isOnline = connectionChecker.isConnected();
    downloadText = (TextView) rootView.findViewById(R.id.text_download);
    uploadText = (TextView) rootView.findViewById(R.id.text_upload);
    downloadText.setText(" ");
    uploadText.setText(" ");
    chart = (LineChart) rootView.findViewById(R.id.lineChart);

    xAxisValueText = (TextView) rootView.findViewById(R.id.id_xaxisValue);
    xAxisValueText.setText("← Seconds →");
    // initData needs the chart and both text views found above, because setupChart and the first
    // refresh use them.
    initData();
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();


  }

  @Override
  public void onPause() {
    super.onPause();
    // Renaming the thread only signals the loop; it exits after its current sleep, when it next
    // checks the name.
    updateThread.setName("stopped");
  }

  @Override
  public void onResume() {
    super.onResume();
    // If onPause and onResume happen within one second, the old loop sees "started" again and
    // keeps going, so isAlive prevents a second thread from running.
    if (updateThread != null) {
      DataService.graphActive = true;
      updateThread.setName("started");
      if (!updateThread.isAlive()) {
        startUpdateThread();
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }

  /**
   * Runs once a second on the handler's thread and rebuilds everything from scratch, so no entry
   * survives between ticks; it does nothing until setupChart has given the chart data.
   */
  private void refreshChart() {
    j data = chart.getData();

    if (data != null) {
      // Both histories are read at the same index, so the upload list must be at least as long as
      // the download list.
      downloadSpeeds = TrafficData.downloadHistory;
      uploadSpeeds = TrafficData.uploadHistory;
      downloadEntries = new ArrayList<i>();
      uploadEntries = new ArrayList<i>();
      updateSpeedTexts();
      // Stays 0 when the history holds startIndex values or fewer, which gives a 256 ceiling and a
      // "0 KB/s" line.
      float maxSpeed = 0;
      for (int i = startIndex; i < downloadSpeeds.size(); i++) {

        // Bytes per second become KB/s for plotting; 2048 becomes 2.0.
        float downloadKBs = downloadSpeeds.get(i) / 1024f;
        float uploadKBs = uploadSpeeds.get(i) / 1024f;
        downloadEntries.add(new i(i - startIndex, downloadKBs));
        uploadEntries.add(new i(i - startIndex, uploadKBs));

        if (maxSpeed < downloadKBs) {

          maxSpeed = downloadKBs;
        }
        if (maxSpeed < uploadKBs) {
          maxSpeed = uploadKBs;
        }
      }

      float refLineSpeed;
      float leftMaxValue;

      String speedUnit = "";
      // Left axis ceiling in KB/s follows the peak; the peak label switches to MB/s from 1024 KB/s
      if (maxSpeed <= 32 * 7f) {
        refLineSpeed = maxSpeed;
        leftMaxValue = 32 * 8f;
        speedUnit = " KB/s";
      } else if (maxSpeed <= 32 * 8f) {
        refLineSpeed = maxSpeed;
        leftMaxValue = 32 * 16f;
        speedUnit = " KB/s";
      } else if (maxSpeed <= 32 * 28f) {
        refLineSpeed = maxSpeed;
        leftMaxValue = 32 * 32f;
        speedUnit = " KB/s";
      } else if (maxSpeed < 32 * 32f) {
        refLineSpeed = maxSpeed;
        leftMaxValue = 32 * 64f;
        speedUnit = " KB/s";
      } else if (maxSpeed < 32 * 56f) {
        refLineSpeed = maxSpeed / 1024f;
        leftMaxValue = 32 * 64f;
        speedUnit = " MB/s";
      } else if (maxSpeed < 32 * 112f) {
        refLineSpeed = maxSpeed / 1024f;
        leftMaxValue = 32 * 128f;
        speedUnit = " MB/s";
      } else if (maxSpeed < 32 * 224f) {
        refLineSpeed = maxSpeed / 1024f;
        leftMaxValue = 32 * 256f;
        speedUnit = " MB/s";
      } else if (maxSpeed < 32 * 448f) {
        refLineSpeed = maxSpeed / 1024f;
        leftMaxValue = 32 * 512f;
        speedUnit = " MB/s";
      } else if (maxSpeed < 32 * 896f) {
        refLineSpeed = maxSpeed / 1024f;
        leftMaxValue = 32 * 1024f;
        speedUnit = " MB/s";
      } else {
        refLineSpeed = maxSpeed / 1024f;
        leftMaxValue = 32 * 1024f;
        speedUnit = " MB/s";
      }

      k downloadDataSet = new k(downloadEntries, "");
      k uploadDataSet = new k(uploadEntries, "");

      downloadDataSet.b(10f, 5f, 0f);
      downloadDataSet.a(10f, 5f, 0f);
      downloadDataSet.e(getResources().getColor(R.color.primary_dark_green));
      downloadDataSet.e(1f);
      downloadDataSet.f(3f);
      downloadDataSet.c(false);
      downloadDataSet.b(false);
      downloadDataSet.d(9f);
      downloadDataSet.a(true);
      downloadDataSet.b(1f);
      downloadDataSet.c(15f);

      // Chooses between a gradient drawable and a flat colour for the download series, depending
      // on how h.e() compares with JELLY_BEAN_MR2.
      if (h.e() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        Drawable drawable =
                ContextCompat.getDrawable(getActivity(), R.drawable.fade_download);
        downloadDataSet.a(drawable);
      } else {
        downloadDataSet.f(getResources().getColor(R.color.primary_dark_green));
      }
      downloadDataSet.d(15f);

      downloadDataSet.a(c.b.a.a.c.i.a_2.LEFT);

      uploadDataSet.b(10f, 5f, 0f);
      uploadDataSet.a(10f, 5f, 0f);
      uploadDataSet.e(Color.RED);
      uploadDataSet.e(1f);
      uploadDataSet.f(3f);
      uploadDataSet.c(false);
      uploadDataSet.b(false);
      uploadDataSet.d(9f);
      uploadDataSet.a(true);
      uploadDataSet.b(1f);
      uploadDataSet.c(15f);
      if (h.e() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
        Drawable drawable =
                ContextCompat.getDrawable(getActivity(), R.drawable.fade_upload);
        uploadDataSet.a(drawable);
      } else {
        uploadDataSet.f(Color.RED);
      }


      uploadDataSet.a(c.b.a.a.c.i.a_2.LEFT);
      String refLine = decimalFormat.format(refLineSpeed) + speedUnit;
      // The line sits at the peak in KB/s on the left axis, even when its label shows MB/s.
      c.b.a.a.c.g refLineMax = new c.b.a.a.c.g(maxSpeed, refLine);
      refLineMax.b(1f);
      refLineMax.a(10f, 10f, 0f);
      refLineMax.a(c.b.a.a.c.g.a_2.LEFT_TOP);
      refLineMax.a(12f);
      refLineMax.b(Color.rgb(51, 153, 51));
      refLineMax.a(Typeface.DEFAULT);


      c.b.a.a.c.h xAxis = chart.getXAxis();
      xAxis.a(10f, 10f, 0f);
      xAxis.a(c.b.a.a.c.h.a_2.BOTTOM);
      xAxis.c(true);
      xAxis.b(true);
      xAxis.a(11, true);
      xAxis.c(0f);
      xAxis.b(axisRange);
      xAxis.d(true);

      xAxis.a(getResources().getColor(R.color.black));
      xAxis.a(Typeface.DEFAULT);
      xAxis.a(5f, 5f, 1f);

      // Maps an x position to its label. With startIndex 240, value 31 gives ceil(5.17) = 6, which
      // is "24", and value 59 gives index 10, which is "0". With startIndex 0 the divisor is 180,
      // so value 540 gives index 3, which is "21".
      xAxis.a(new c.b.a.a.e.d_2() {

        @Override
        public String a(float value, c.b.a.a.c.a_2 axis) {
          String label = "";

          if (startIndex != 0) {
            label = secondTickLabels[(int) Math.ceil(value / 6)];
          } else {
            label = minuteTickLabels[(int) Math.ceil(value / 180)];
          }

          return label;
        }
      });

      c.b.a.a.c.i leftAxis = chart.getAxisLeft();
      leftAxis.a(9, true);
      leftAxis.b(leftMaxValue);
      leftAxis.a(getResources().getColor(R.color.black));
      leftAxis.f(0f);
      leftAxis.a(10f, 10f, 0f);
      leftAxis.y();

      leftAxis.a(refLineMax);
      leftAxis.e(true);

      c.b.a.a.c.i rightAxis = chart.getAxisRight();
      rightAxis.a(true);

      c.b.a.a.c.i yAxisRight = chart.getAxisRight();
      yAxisRight.a(9, true);
      // The right axis shows the same ceiling in MB/s; a 2048 KB/s left maximum gives 2 on the
      // right.
      yAxisRight.b(leftMaxValue / 1024f);
      yAxisRight.c(0f);
      yAxisRight.a(getResources().getColor(R.color.black));
      yAxisRight.a(10f, 10f, 0f);
      yAxisRight.c(false);


      chart.getData().b(0);
      chart.getData().b(1);
      chart.getData().b();
      // Upload is added before download, the same order setupChart uses when it first builds the
      // data.
      chart.getData().a(uploadDataSet);
      chart.getData().a(downloadDataSet);
      c.b.a.a.c.e legend = chart.getLegend();
      legend.a(10f);
      legend.a(Typeface.DEFAULT);
      legend.a(c.b.a.a.c.e.c_2.NONE);
      legend.a(c.b.a.a.c.e.d_2.CENTER);
      legend.a(c.b.a.a.c.e.g.TOP);
      chart.setData(data);
      data.j();
      chart.l();

      chart.invalidate();
    }
  }

  /**
   * Builds the chart's first data from the same histories as refreshChart, but with a simpler
   * ceiling (512 when the peak is under 256 KB/s, otherwise 1024) and a label that is always in
   * KB/s. refreshChart replaces both on its first tick.
   */
  private void setupChart() {

    downloadSpeeds = TrafficData.downloadHistory;
    uploadSpeeds = TrafficData.uploadHistory;
    downloadEntries = new ArrayList<i>();
    uploadEntries = new ArrayList<i>();
    float maxSpeed = 0;
    for (int i = startIndex; i < downloadSpeeds.size(); i++) {

      float downloadKBs = downloadSpeeds.get(i) / 1024f;

      float uploadKBs = uploadSpeeds.get(i) / 1024f;
      downloadEntries.add(new i(i - startIndex, downloadKBs));
      uploadEntries.add(new i(i - startIndex, uploadKBs));

      if (maxSpeed < downloadKBs) {

        maxSpeed = downloadKBs;
      }
      if (maxSpeed < uploadKBs) {
        maxSpeed = uploadKBs;
      }
    }
    float leftMaxValue;
    if (maxSpeed < 256) {
      leftMaxValue = 512;
    } else {
      leftMaxValue = 1024;
    }

    k downloadDataSet = new k(downloadEntries, "");
    k uploadDataSet = new k(uploadEntries, "");

    downloadDataSet.b(10f, 5f, 0f);
    downloadDataSet.a(10f, 5f, 0f);
    downloadDataSet.e(getResources().getColor(R.color.primary_dark_green));
    downloadDataSet.e(1f);
    downloadDataSet.f(3f);
    downloadDataSet.c(false);
    downloadDataSet.b(false);
    downloadDataSet.d(9f);
    downloadDataSet.a(true);
    downloadDataSet.b(1f);
    downloadDataSet.c(15f);
    if (h.e() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_download);
      downloadDataSet.a(drawable);
    } else {
      downloadDataSet.f(getResources().getColor(R.color.primary_dark_green));
    }

    downloadDataSet.a(c.b.a.a.c.i.a_2.LEFT);

    uploadDataSet.b(10f, 5f, 0f);
    uploadDataSet.a(10f, 5f, 0f);
    uploadDataSet.e(Color.RED);
    uploadDataSet.e(1f);
    uploadDataSet.f(3f);
    uploadDataSet.c(false);
    uploadDataSet.b(false);
    uploadDataSet.d(9f);
    uploadDataSet.a(true);
    uploadDataSet.b(1f);
    uploadDataSet.c(15f);
    if (h.e() >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_upload);
      uploadDataSet.a(drawable);
    } else {
      uploadDataSet.f(Color.RED);
    }
    uploadDataSet.a(c.b.a.a.c.i.a_2.LEFT);

    // The data holds upload first and download second, the order refreshChart keeps when it
    // rebuilds the series.
    ArrayList<c.b.a.a.g.b.e> dataSets = new ArrayList<c.b.a.a.g.b.e>();
    dataSets.add(uploadDataSet);
    dataSets.add(downloadDataSet);
    String refLine = decimalFormat.format(maxSpeed) + " KB/s";
    c.b.a.a.c.g refLineMax = new c.b.a.a.c.g(maxSpeed, refLine);
    refLineMax.b(1f);
    refLineMax.a(10f, 10f, 0f);
    refLineMax.a(c.b.a.a.c.g.a_2.LEFT_TOP);
    refLineMax.a(12f);
    refLineMax.a(Typeface.DEFAULT);

    c.b.a.a.c.h xAxis = chart.getXAxis();
    xAxis.a(10f, 10f, 0f);
    xAxis.a(c.b.a.a.c.h.a_2.BOTTOM);
    xAxis.c(true);
    xAxis.b(true);
    xAxis.a(getResources().getColor(R.color.white));
    xAxis.a(11, true);
    xAxis.c(0f);
    xAxis.b(axisRange);
    xAxis.d(true);
    xAxis.a(Typeface.DEFAULT);
    xAxis.a(5f, 5f, 1f);

    c.b.a.a.c.i leftAxis = chart.getAxisLeft();
    leftAxis.a(9, true);
    leftAxis.b(leftMaxValue);
    leftAxis.c(0f);

    leftAxis.a(12f);
    leftAxis.a(getResources().getColor(R.color.black));
    leftAxis.a(10f, 10f, 0f);
    leftAxis.y();
    leftAxis.a(refLineMax);
    leftAxis.e(true);

    c.b.a.a.c.i rightAxis = chart.getAxisRight();
    rightAxis.a(true);

    c.b.a.a.c.i yAxisRight = chart.getAxisRight();
    yAxisRight.a(10f, 10f, 0f);
    yAxisRight.a(9, true);
    yAxisRight.a(12f);
    yAxisRight.a(getResources().getColor(R.color.black));
    yAxisRight.c(false);
    // Fixed at 1024 here; later refreshes set it to the left ceiling divided by 1024.
    yAxisRight.b(1024f);
    yAxisRight.c(0f);


    j lineData = new j(dataSets);
    chart.setData(lineData);
    chart.setDrawGridBackground(false);
    chart.setGridBackgroundColor(Color.rgb(230, 230, 230));
    chart.setTouchEnabled(true);
    chart.setDescription(null);
  }

  /**
   * Reads the current speeds in bytes per second and picks a unit by size: 1500 shows as "1.46
   * KB/s" and 2621440 as "2.5 MB/s". Both values must be non-null, because the comparisons unbox
   * them.
   */
  public void updateSpeedTexts() {

    String downloadSpeed, uploadSpeed;

    Long downloadSpeedValue = TrafficData.currentDownloadSpeed;
    Long uploadSpeedValue = TrafficData.currentUploadSpeed;
    if (downloadSpeedValue < 1024) {
      downloadSpeed = downloadSpeedValue + " B/s";
    } else if (downloadSpeedValue < 1024 * 1024) {
      downloadSpeed = decimalFormat.format((downloadSpeedValue / 1024.0)) + " KB/s";

    } else if (downloadSpeedValue >= 1024 * 1024) {

      downloadSpeed = decimalFormat.format((downloadSpeedValue / 1048576.0)) + " MB/s";

    } else {
      downloadSpeed = " ";

    }

    if (uploadSpeedValue < 1024) {
      uploadSpeed = uploadSpeedValue + " B/s";
    } else if (uploadSpeedValue < 1024 * 1024) {
      uploadSpeed = decimalFormat.format((uploadSpeedValue / 1024.0)) + " KB/s";

    } else if (uploadSpeedValue >= 1024 * 1024) {

      uploadSpeed = decimalFormat.format((uploadSpeedValue / 1048576.0)) + " MB/s";

    } else {
      uploadSpeed = " ";

    }

    downloadText.setText(downloadSpeed);
    uploadText.setText(uploadSpeed);
    downloadText.setTextSize(14);
    uploadText.setTextSize(14);

  }

  /**
   * Parses the photo-set JSON into AdsData entries and stores them as JSON through PhotoStorage,
   * for initData to read on a later start.
   */
  public class PhotoResponseHandler extends AsyncHttpResponseHandler {

    @Override
    public void onFinish() {
      super.onFinish();

    }

    @Override
    public void onStart() {
      super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
      try {
        // The response bytes are decoded with the platform default charset.
        String json = new String(responseBody);
        photos = new ArrayList<>();
        JSONObject jsonObj = new JSONObject(json);
        String responseStatus = jsonObj.getString("stat");
        // When "stat" is anything other than "ok", nothing is stored and any earlier cache stays.
        if (responseStatus.equals("ok")) {
          JSONObject jsonObject = jsonObj.getJSONObject("photoset");
          JSONArray photoArray = jsonObject.getJSONArray("photo");
          for (int i = 0; i < photoArray.length(); i++) {
            JSONObject photoObject = photoArray.getJSONObject(i);
            AdsData photoData = new AdsData();
            photoData.setId(photoObject.getString("id"));
            // A title such as "com.example.app_Name" becomes package "com.example.app" and title
            // "Name". A title with no underscore throws, the catch below swallows it, and nothing
            // from this response is saved.
            String[] title = photoObject.getString("title").split("_");
            photoData.setTitle(title[1]);
            photoData.setPackagename(title[0]);
            photoData.setUrl(photoObject.getString("url_o"));
            photoData.setContent(photoObject.getJSONObject("description").getString("_content"));
            photos.add(photoData);
          }

          Random rand = new Random();

          int min = 0, max = photos.size() - 1;
          int n = rand.nextInt(max - min + 1) + min;
          // Storing only after the whole loop has finished means a failure on any one entry leaves
          // the stored list unchanged.
          PhotoStorage.savePhotosJson(getActivity(), new Gson().toJson(photos));

        }
      } catch (Exception e) {
        e.printStackTrace();

      }
    }

    /**
     * A failed request leaves the stored list as it was, so initData tries again only while no
     * cached JSON exists.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {
    }

  }

  /**
   * Sends a POST with empty parameters and a 60-second timeout; PhotoResponseHandler handles the
   * reply without blocking the caller.
   */
  public void requestPhotos() {

    String jsonUrl = "https://api.flickr.com/services/rest/?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&photoset_id=YOUR_PHOTOSET_ID&extras=description%2C+url_m%2C+url_o%2C+url_l&per_page=20&page=1&format=json&nojsoncallback=1";

    RequestParams params = new RequestParams();
    AsyncHttpClient connect = new AsyncHttpClient();
    connect.setTimeout(60000);
    connect.post(jsonUrl, params, new PhotoResponseHandler());
  }

  public void initData() {
    // A non-empty stored JSON is rebuilt into cachedPhotos through photoListType. Otherwise a
    // request goes out only when connected, and its result is available only to a later initData.
    if (!PhotoStorage.getPhotosJson(getActivity()).equals("")) {
      cachedPhotos = new Gson().fromJson(PhotoStorage.getPhotosJson(getActivity()), photoListType);
      Random rand = new Random();

      int min = 0, max = cachedPhotos.size() - 1;
      int n = rand.nextInt(max - min + 1) + min;
    } else {
      isOnline = connectionChecker.isConnected();
      if (isOnline) {
        requestPhotos();
      }
    }
    // setupChart must run before the update thread starts, so that refreshChart finds chart data
    // that is not null.
    setupChart();
    startUpdateThread();


  }

  public void startUpdateThread() {
    // Refreshes the chart once a second until the thread is renamed "stopped"
    updateThread = new Thread(new Runnable() {
      @Override
      public void run() {
        while (updateThread.getName().equals("stopped") == false) {
          uiHandler.post(new Runnable() {
            @Override
            public void run() {
              refreshChart();
            }
          });

          try {
            Thread.sleep(1000);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }


        }

      }

    });
    // The name has to be "started" before start(), because the loop condition reads it on the
    // first pass.
    updateThread.setName("started");
    updateThread.start();
  }





}
