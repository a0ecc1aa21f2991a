/*
 * Holds one help entry with its links, icon, video URL and ordered steps; the title comes from
 * JSON key textDesc or title.
 */
package com.calvolia.foundation.entity;

import com.google.gson.annotations.SerializedName;
import com.calvolia.foundation.HWEntityObject;

import java.util.ArrayList;

public class EOHelpRegistration extends HWEntityObject {
    public String id, url, compName, videoUrl, iconName, hwManagerUrl;
    public ArrayList<String> steps = new ArrayList<>();
    @SerializedName(value = "textDesc", alternate = {"title"})
    public String title;
}
