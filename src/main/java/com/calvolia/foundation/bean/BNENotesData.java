package com.calvolia.foundation.bean;

import com.android.foundation.FNDate;
import com.android.foundation.json.JsonDateAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.calvolia.foundation.HWEntityObject;

import java.util.ArrayList;

/**
 * The notes for one business date; dayNotes nests another notes object.
 */
public class BNENotesData extends HWEntityObject {

    @JsonAdapter(JsonDateAdapter.class)
    public FNDate busiDate;
    public BNENotesData dayNotes;
    public ArrayList<BNENotesDetail> managerNotes = new ArrayList<>();
    public ArrayList<BNENotesDetail> broadcastNotes = new ArrayList<>();
    public boolean showTimeOff;
    public boolean isTimeOffDisallowed;
    public boolean showClosedDay;
    public boolean isClosedDay;

    public boolean broadcastNotesDisabled;

    // Broadcast notes can be added only to the current and future dates
    public boolean isAddBroadcastVisible(FNDate date) {
        // The same day counts as allowed, because only dates strictly before it are rejected.
        return !date.before(currentDate());
    }

    // Add manager notes should be visible only if currentUser is not Crew or Supervisor
    public boolean isAddManagerNoteVisible() {
        return !currentUser().isCrewOrSupervisor();
    }

}
