/*
 * Static helpers for the ad SDK, sharing state through AdConfig and the fields here.
 * initPreferences must run first: it saves device details once in private preferences, then loads
 * them into AdConfig fields and into density and fontScale, which dpToPx needs. File helpers build
 * paths under a download folder that depends on whether external storage is mounted. saveImage and
 * loadLocalBitmap use the same URL-encoded cache name under its .res subfolder. writeJsonFile
 * appends one JSON record per line, and readJsonFile gathers those lines into an array and deletes
 * the file.
 */
package com.quametra.advertSdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.ThousandFeet.net.engine.LogUtil;

import com.quametra.advertSdk.download.HttpHelper;
import com.quametra.advertSdk.modle.AdvertSdkModel;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.client.methods.HttpGet;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdUtils
{
  /**
   * Filled from the saved scale value by initPreferences and 0 until then, so dpToPx returns 0 for
   * every input before init.
   */
  public static float density;
  public static float fontScale;
  /**
   * Set by initPreferences to true only when the saved app_time date equals today's date; first
   * run, with app_time empty, gives false.
   */
  public static boolean sameDay = false;

  public static int dpToPx(float dp)
  {
    // Adding 0.5 before truncation rounds positive results to the nearest pixel: density 1.5 and
    // 3dp give 4.5 + 0.5 = 5.
    return (int)(0.5F + density * dp);
  }

  /**
   * Returns free bytes on external storage when external is true, otherwise on the data partition.
   */
  public static long getAvailableStorage(Boolean external)
  {
    StatFs statFs;
    long blockSize;
    long availableBlocks;
    long available;
    if (external.booleanValue())
    {
      statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
      blockSize = statFs.getBlockSize();
      // Four blocks are held back and a negative count is clamped to 0, so the result is never
      // negative: 104 free blocks of 4096 bytes give 100 * 4096 = 409600.
      availableBlocks = -4L + statFs.getAvailableBlocks();
      if (availableBlocks <= 0L)
        availableBlocks = 0L;
      // The product is computed in double and truncated back to long.
      available = (long)(availableBlocks * 1.0D * blockSize * 1.0D);
    }
    else
    {
      statFs = new StatFs(Environment.getDataDirectory().getPath());
      blockSize = statFs.getBlockSize();
      availableBlocks = -4L + statFs.getAvailableBlocks();
      // Same clamp as the external branch: the count is used only if positive, otherwise the
      // result is 0.
      available = 0L;
      if (availableBlocks > 0L)
        available = availableBlocks;
      available = (long)(1.0D * available * blockSize * 1.0D);
    }
    return available;
  }

  /**
   * Expects a fraction from 0 to 1 and prints it as a percentage with one decimal, followed by
   * fixed notice text; 0.4567 gives 45.7%.
   */
  public static String formatProgress(double d)
  {
    return new DecimalFormat("0.0").format(100.0D * d) + "%  点击取消下载";
  }

  public static String formatSizeMb(long l)
  {
    // Divides by 1048576 bytes per MB and keeps up to two decimals, dropping trailing zeros:
    // 1572864 gives 1.5M and 1048576 gives 1M.
    return new DecimalFormat("0.##").format(l * 1.0D / 1048576.0D) + "M";
  }

  /**
   * background true gives the YJFDownloads folder on external storage; false gives a folder of the
   * same name inside this app's directory on the data partition. The result always ends with a
   * slash, so callers append names directly.
   */
  public static String getDownloadDir(Context context, Boolean background)
  {
    String dir = null;
    if (background.booleanValue())
    {
      dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/YJFDownloads/";
    }
    else
    {
        String dataPath = Environment.getDataDirectory().getAbsolutePath();
      dir = dataPath + File.separator + "data" + File.separator + context.getPackageName() + "/YJFDownloads/";
    }
    return dir;
  }

  /**
   * Decodes with the platform default charset; returns null for null input or for text that is not
   * a JSON object, after logging the parse error.
   */
  public static JSONObject bytesToJson(byte[] bytes)
  {
    JSONObject json = null;
    if (bytes != null)
    {
      String bytesString = new String(bytes);
      LogUtil.debug("[Util]", "Bytes2Json jsonStr: " + bytesString);
      try
      {
        json = new JSONObject(bytesString);
      }
      catch (JSONException je)
      {
        je.printStackTrace();
        LogUtil.error("[Util]", je.toString());
      }
    }
    return json;
  }

  public static void initPreferences(Context context)
  {
	  LogUtil.debug("[AdSDK]", "begin to init SDK:V1.1.0(2012-5-3) Engin:V202 ...");
    AdvertSdkModel.loadMetaData(context);
    // All keys are read from this one private preferences file; uuid is read below but never
    // written in this method.
    SharedPreferences preferences = context.getSharedPreferences("com.quametra.advertSdk.SharedPreferences", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = preferences.edit();
    // widthPixels doubles as a first-run marker: device values are gathered and committed once,
    // and later calls reuse the stored copies.
    if (!preferences.contains("widthPixels"))
    {
      TelephonyManager telManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
      String deviceId = telManager.getDeviceId();
      String imsi = telManager.getSubscriberId();
      DisplayMetrics metrics = new DisplayMetrics();
      ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
      editor.putString("imei", deviceId);
      editor.putString("imsi", imsi);
      // The shorter side is always stored as width so the values do not depend on orientation: a
      // 1280x720 landscape reading is saved as width 720, height 1280.
      if (metrics.widthPixels > metrics.heightPixels)
      {
        editor.putInt("widthPixels", metrics.heightPixels);
        editor.putInt("heightPixels", metrics.widthPixels);
      }
      else
      {
        editor.putInt("widthPixels", metrics.widthPixels);
        editor.putInt("heightPixels", metrics.heightPixels);
      }
      // scaledDensity is stored as fontScale, so it includes the user's font size setting.
      editor.putFloat("scale", metrics.density);
      editor.putFloat("fontScale", metrics.scaledDensity);
      // The model is lowercased with spaces removed, so "Nexus One" becomes "nexusone".
      editor.putString("model", Build.MODEL.toLowerCase().replace(" ", ""));
      editor.putString("sysVer", "Android" + Build.VERSION.RELEASE);
      // Uses the manufacturer when it is non-null and non-empty, otherwise the brand, lowercased
      // and URL-encoded.
      editor.putString("brand", URLEncoder.encode(Build.MANUFACTURER != null && !Build.MANUFACTURER.equals("") ? Build.MANUFACTURER.toLowerCase() : Build.BRAND.toLowerCase()));
      editor.commit();
    }
    // The defaults only matter for keys never written, such as app_time before the first date is
    // saved.
    AdConfig.imei = preferences.getString("imei", "");
    AdConfig.imsi = preferences.getString("imsi", "");
    AdConfig.appTime = preferences.getString("app_time", "");
    AdConfig.widthPixels = preferences.getInt("widthPixels", 0);
    AdConfig.heightPixels = preferences.getInt("heightPixels", 0);
    density = preferences.getFloat("scale", 0.0F);
    fontScale = preferences.getFloat("fontScale", 0.0F);
    AdConfig.model = preferences.getString("model", "");
    AdConfig.sysVer = preferences.getString("sysVer", "");
    AdConfig.brand = preferences.getString("brand", "");
    AdConfig.uuid = preferences.getString("uuid", "");
    String actualTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    // Compares the last saved yyyy-MM-dd date with today: on a new day sameDay becomes false and
    // today is saved, so a second call on the same day sets it true.
    if (!AdConfig.appTime.equals(actualTime))
    {
      sameDay = false;
      preferences.edit().putString("app_time", actualTime).commit();
    }
    else
    {
      sameDay = true;
    }
    LogUtil.debug("[AdSDK]", "begin to initPreference sp:" + preferences.toString());
  }

  /**
   * Appends jsonString and a line break, creating the file if needed, so each call adds one line
   * that readJsonFile parses as one record. Errors are logged and not thrown.
   */
  public static void writeJsonFile(String fileName, String jsonString)

  {
	  BufferedWriter bw = null;
    try
    {

      File file = new File(fileName);
      if (!file.exists())
        file.createNewFile();

      // Opens the stream in append mode so earlier records are kept.
      bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
      bw.write(jsonString);
      bw.newLine();
      LogUtil.error("[Util]", "writeJsonFile obj:" + jsonString);
    }
    catch (Exception e)
    {
      LogUtil.error("[Util]", "writeJsonFile err:" + e.toString());
      e.printStackTrace();
    }
    finally
    {
      if (bw != null)
      {
        try
        {
          bw.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
    }
  }

  public static boolean isSupported()
  {
    return true;
  }

  /**
   * Opens the package installer view only if the file exists and returns whether it was started.
   * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
   */
  public static boolean installApk(Context context, String fileName)
  {
    File file = new File(fileName);
    Intent intent = new Intent();
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction(Intent.ACTION_VIEW);
    boolean result = false;
    if (file.exists())
    {
      result = true;
      intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
      context.startActivity(intent);
    }
    return result;
  }

  public static boolean deleteFile(String fileName)
  {
    return new File(fileName).delete();
  }

  public static Boolean isExternalStorageMounted()
  {
    return Boolean.valueOf("mounted".equals(Environment.getExternalStorageState()));
  }

  /**
   * Returns every parsable line as one JSON array string and then deletes the file, so each record
   * is returned once. A missing file or an I/O error gives null; an empty file gives "[]".
   */
  public static String readJsonFile(String fileName)
  {
    String data = null;
    BufferedReader reader = null;
    try
    {
     
      File file = new File(fileName);
      if (!file.exists())
      {
        data = null;
      }
      else
      {
        reader = new BufferedReader(new FileReader(file));
        String tempString = null;
        JSONArray array = new JSONArray();
        while ((tempString = reader.readLine()) != null)
        {
          try
          {
            JSONObject obj = new JSONObject(tempString);
            array.put(obj);
          }
          catch (JSONException je)
          {
            // a line that is not JSON is dropped, so the other records are still sent
          }
        }

        LogUtil.debug("[Util]", "readJsonFile data:" + array.toString());
        reader.close();
        // Runs only after every line has been read, so an error during reading leaves the file in
        // place for a later call.
        file.delete();
        data = array.toString();
      }
    }
    catch (Exception e)
    {
      LogUtil.error("[Util]", "readJsonFile err:" + e.toString());
      e.printStackTrace();
    }
    finally
    {
      if (reader != null)
      {
        try
        {
          reader.close();
        }
        catch (IOException e1)
        {
          e1.printStackTrace();
        }
      }
    }

    return data;
  }

  public static boolean isNetworkAvailable(Context context)
  {
    boolean result = false;
    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetworkInfo = connectivity.getActiveNetworkInfo();
    // A null result from getActiveNetworkInfo means there is no active network.
    if ((activeNetworkInfo != null) && (activeNetworkInfo.isAvailable()))
    {
      result = true;
    }
    return result;
  }

  public static boolean openPackage(Context context, String packageName)
  {
    boolean result = false;
    try
    {
      // A null launch intent, for a package that is absent or has no launcher activity, returns
      // false without starting anything.
      Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
      if (intent != null)
      {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        result = true;
      }
    }
    catch (Exception e)
    {
      LogUtil.debug("[Util]", "openPackage err: " + e.toString());
      e.printStackTrace();
    }
    return result;
  }

  public static String getSdkTag()
  {
    return "yjf";
  }

  public static String getPhoneNumber(Context context)
  {
    TelephonyManager phoneMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    return phoneMgr.getLine1Number();
  }

  /**
   * Turns "a=1&b=2" into {"a":"1","b":"2"}. Values stay strings and are not URL-decoded, a later
   * duplicate key overwrites an earlier one, and a null query makes the result null.
   */
  public static String queryStringToJson(String query)
  {
    String json = null;
    JSONObject jsonObj = null;
    try
    {
      jsonObj = new JSONObject();
      String[] queryStrings = query.split("&");
      for (int i = 0; i < queryStrings.length; i++)
      {
        String[] items = queryStrings[i].split("=");
        // Pieces without exactly one '=', such as "c" or "d=e=f", are skipped.
        if ((items != null) && (items.length == 2))
          jsonObj.put(items[0], items[1]);
      }
      json = jsonObj.toString();
    }
    catch (Exception je)
    {
      LogUtil.debug("[Util]", "string2Json json:" + jsonObj.toString());
      je.printStackTrace();
    }
    return json;
  }

  @SuppressWarnings({ "resource" })
public static boolean saveImage(Context context, String imageUrl)
  {
    boolean result = true;
    BufferedOutputStream bos = null;
    FileOutputStream fos = null;
    try
    {
      // Cache path is the download folder, then .res/, then the URL-encoded imageUrl, the same one
      // loadLocalBitmap reads.
      String resDirPath = getDownloadDir(context, isExternalStorageMounted()) + ".res" + File.separator;
      File imgFile = new File(resDirPath + URLEncoder.encode(imageUrl));
      // An image already cached is not downloaded again, and the result stays true.
      if (!imgFile.exists())
      {
        if (!imgFile.getParentFile().exists())
        {
          LogUtil.debug("[Util]", "file parentFile:" + imgFile.getParentFile());
          LogUtil.debug("[Util]", "mkdirs success?" + imgFile.getParentFile().mkdirs());
        }
        HttpGet httpGet = new HttpGet(imageUrl);
        LogUtil.debug("[Util]", "response");
        byte[] img = HttpHelper.doGet(httpGet);
        // A null or empty download returns false and leaves no file.
        if ((img != null) && (img.length > 0))
        {
          LogUtil.debug("[Util]", "saveImg FromServer fullUrl:" + imageUrl);
          LogUtil.debug("[Util]", "file path = " + imgFile.getAbsolutePath());
          LogUtil.debug("[Util]", "file can write?" + imgFile.canWrite());
          imgFile.createNewFile();
          // a failed write is only logged; the result stays true
          try
          {
            fos = new FileOutputStream(imgFile);
            bos = new BufferedOutputStream(fos);
            bos.write(img);
          }
          catch (Exception we)
          {
            LogUtil.error("[Util]", "Failed to write img to loacl cacah,e:" + we.toString());
            we.printStackTrace();
          }
          finally
          {
            if (bos != null)
            {
              try
              {
                bos.close();
              }
              catch (Exception bie)
              {
                bie.printStackTrace();
              }
            }
            if (fos != null)
            {
              try
              {
                fos.close();
              }
              catch (Exception bie)
              {
                bie.printStackTrace();
              }
            }
          }
        }
        else
        {
          result = false;
        }
      }
    }
    catch (Exception e)
    {
      result = false;
      LogUtil.error("[Util]", "Failed to save img to loacl cacah,url:" + imageUrl + ",e:" + e.toString());
      e.printStackTrace();
    }
    return result;
  }

  /**
   * Returns null when the cached file is missing, is not a regular file, or cannot be decoded.
   */
  public static Bitmap loadLocalBitmap(Context context, String imageUrl)
  {
    Bitmap bitmap = null;
    try
    {
      String resDirPath = getDownloadDir(context, isExternalStorageMounted()) + ".res" + File.separator;
      File imgFile = new File(resDirPath + URLEncoder.encode(imageUrl));
      if ((imgFile.exists()) && (imgFile.isFile()))
      {
        bitmap = BitmapFactory.decodeFile(imgFile.getPath());
      }
      else
      {
        LogUtil.error("[Util]", "Failed to encode image from local path:" + imageUrl + ",maybe the res havn't been downloaded before.");
      }
    }
    catch (Exception e)
    {
      LogUtil.error("[Util]", "Failed to encode image from local path:" + imageUrl + ",e:" + e.toString());
      e.printStackTrace();
    }
    return bitmap;
  }

  public static String getSubTag()
  {
    return "subYjf";
  }

  /**
   * Decides from the first row of AdConfig.apnUri: known internet APNs give WIFIAndCMNET, known
   * wap APNs give CMWAP, and any other APN keeps NONET.
   */
  public static String getNetworkType(Context context)
  {
    String netType = "NONET";
    Cursor c = context.getContentResolver().query(AdConfig.apnUri, new String[] { "_id", "apn", "type" }, null, null, null);
    try
    {
      c.moveToFirst();
      // A query with no rows counts as WIFIAndCMNET, not NONET.
      if (c.getCount() != 0)
      {
        if (!c.isAfterLast())
        {
          String apn = c.getString(1);
          if ((apn.equalsIgnoreCase("cmnet")) || (apn.equalsIgnoreCase("3gnet")) || (apn.equalsIgnoreCase("uninet")) || (apn.equalsIgnoreCase("#777")) || (apn.equalsIgnoreCase("ctnet")) || (apn.equalsIgnoreCase("internet")))
            netType = "WIFIAndCMNET";
          else if ((apn.equalsIgnoreCase("cmwap")) || (apn.equalsIgnoreCase("3gwap")) || (apn.equalsIgnoreCase("uniwap")))
            netType = "CMWAP";
        }
        else
        {
          // This path queries all columns and checks only the user column, ignoring case, against
          // ctnet.
          Cursor cTemp = context.getContentResolver().query(AdConfig.apnUri, null, null, null, null);
          cTemp.moveToFirst();
          String str = cTemp.getString(cTemp.getColumnIndex("user"));
          if (str.equalsIgnoreCase("ctnet"))
            netType = "WIFIAndCMNET";
          cTemp.close();
        }
      }
      else
      {
        netType = "WIFIAndCMNET";
      }
    }
    finally
    {
      // Closed in finally so the cursor is released even when reading a column throws.
      c.close();
    }
    return netType;
  }

  /**
   * Maps the SIM's operator code to a carrier name, with 46000 and 46002 giving the same name; an
   * empty or unlisted code returns an empty string.
   */
  public static String getOperatorName(Context context)
  {
    String result = "";
    TelephonyManager iPhoneManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
    String iNumber = iPhoneManager.getSimOperator();
    if (iNumber.length() > 0)
      if ((iNumber.equals("46000")) || (iNumber.equals("46002")))
        result = "China Mobile";
      else if (iNumber.equals("46001"))
        result = "China Unicom";
      else if (iNumber.equals("46003"))
        result = "China Telecom";
    return result;
  }

  public static boolean isPackageInstalled(Context context, String packageName)
  {
    boolean result;
    try
    {
      // Unknown packages make getPackageInfo throw, which the catch turns into false; the
      // GET_UNINSTALLED_PACKAGES flag also matches packages uninstalled with their data kept.
      result = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null;
    }
    catch (Exception e)
    {
      result = false;
    }
    return result;
  }

  public static String getDataFilePath(Context context)
  {
    // The data file sits in the same download folder, named from AdConfig.dataFileBase and
    // dataFileTag plus ".dat".
    return getDownloadDir(context, isExternalStorageMounted()) + AdConfig.dataFileBase + AdConfig.dataFileTag + ".dat";
  }

  /**
   * Returns the installed packages without system apps and without this app itself.
   */
  public static List getUserPackages(Context context)
  {
    List packagesInfo = context.getPackageManager().getInstalledPackages(0);
    List list = new ArrayList();
    for (int i = 0; i < packagesInfo.size(); i++)
	{
		PackageInfo packageInfo = (PackageInfo)packagesInfo.get(i);
		// A set FLAG_SYSTEM bit marks a system app; this app is matched by package name, ignoring
		// case.
		if (((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) || (packageInfo.packageName.equalsIgnoreCase(context.getPackageName())))
			continue;
		list.add(packageInfo);
	}
    return list;
  }
}
