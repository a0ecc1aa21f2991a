/*
 * Binds each row of a contacts cursor to a person-summary row, reading the contact id, display
 * name and photo URI at the row's position. The chosen contacts live only as a set of ids. The
 * constructor seeds that set from the given list, and each row tap flips the id in or out, reports
 * the contact and rebinds that row. The cursor is held but never closed here, so whoever passes it
 * in keeps it.
 */
package com.calvolia.foundation.ui.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.foundation.databinding.PersonSummaryRowBinding;
import com.android.foundation.ui.component.FNOptionChooser;
import com.calvolia.foundation.R;
import com.calvolia.foundation.bean.BNEDeviceContact;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Device contacts from a contacts cursor as selectable rows (layout person_summary_row): photo or
 * initials, name and a check box. A tap toggles the contact and hands a BNEDeviceContact with
 * isSelected set to the listener (dialog argument null). Contacts already in the selected list,
 * matched by id, show checked.
 */
public class ContactAdaptor extends RecyclerView.Adapter<ContactAdaptor.ContactHolder> {
    private final Context context;
    private Cursor cursor;
    /**
     * The cast in the constructor is what puts each seeded id into this set as a Long, so contains
     * and add with the long id read from the cursor can match it.
     */
    private final Set<Long> selectedIds = new HashSet<>();
    private final FNOptionChooser.OnItemSelectionChangeListener listener;

    public ContactAdaptor(Context context, Cursor cursor, ArrayList<BNEDeviceContact> selected,
                          FNOptionChooser.OnItemSelectionChangeListener listener) {
        this.context = context;
        this.cursor = cursor;
        if (selected != null) {
            for (BNEDeviceContact contact : selected)
                selectedIds.add((long) contact.id);
        }
        this.listener = listener;
    }

    /** Swaps the cursor (null lets go of it) and redraws. The old cursor is not closed here. */
    public void changeCursor(Cursor cursor) {
        this.cursor = cursor;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null or closed cursor counts as empty, so after a swap to null, or a close done
        // elsewhere, no row is bound against a dead cursor.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @NonNull
    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactHolder(PersonSummaryRowBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        // Places the shared cursor on this row before reading. The click handler later passes its
        // own position to deviceContact rather than relying on where the cursor was left.
        cursor.moveToPosition(position);
        long id = cursor.getLong(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
        String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Data.DISPLAY_NAME));
        String photo = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.PHOTO_URI));
        PersonSummaryRowBinding row = holder.row;
        row.headerContainer.setVisibility(View.GONE);
        row.callIcon.setVisibility(View.GONE);
        row.personDetail.setVisibility(View.GONE);
        row.personName.setText(name);
        row.personImage.setURL(photo, name, R.drawable.avatar);
        row.personSelect.setChecked(selectedIds.contains(id));
        // Taps go to the whole row, not the check box, so the box only mirrors the set and one
        // handler decides the state.
        row.personSelect.setClickable(false);
        row.rowContainer.setOnClickListener(v -> {
            // The position is read at tap time because rows can move after binding. NO_POSITION
            // means the row is being removed or is not yet laid out.
            int at = holder.getBindingAdapterPosition();
            if (at == RecyclerView.NO_POSITION || cursor == null)
                return;
            BNEDeviceContact contact = BNEDeviceContact.deviceContact(context, cursor, at);
            long contactId = contact.id;
            // add returns false when the id was already present. That case is a deselect, so the
            // id is removed, which gives a toggle in one lookup.
            contact.isSelected = selectedIds.add(contactId);
            if (!contact.isSelected)
                selectedIds.remove(contactId);
            if (listener != null)
                listener.onItemChange(at, contact, null);
            // Rebinds only this row so its box picks up the new state from the set.
            notifyItemChanged(at);
        });
    }

    static class ContactHolder extends RecyclerView.ViewHolder {
        final PersonSummaryRowBinding row;

        ContactHolder(PersonSummaryRowBinding row) {
            super(row.getRoot());
            this.row = row;
        }
    }
}
