/*
 * Process-wide mutable settings held in static fields. The values written here apply until
 * initConfig runs, and readers then see whatever fetchRemoteConfig last copied in.
 */
package app.porsi;

import com.garlaza.porsi.object.InfoObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings, filled by PorsiUtils.initConfig from string resources and updated by
 * PorsiUtils.fetchRemoteConfig.
 */
public class PorsiConfig {
    public static String siteUrl = "";
    public static String appTag = "";
    /**
     * Only parserType and waPhone are later overwritten by the remote config.
     */
    public static String parserType = "json";
    public static String waPhone = "";
    public static String paketPageId = "";
    public static String paketToken = "";
    public static String tokoPageId = "";
    public static String tokoToken = "";
    /** The articles shared by the article list and its detail screen. */
    public static List<InfoObject> infoList = new ArrayList<>();
}
