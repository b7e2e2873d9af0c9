/*
 * Lets the user create a house either protected by a four-digit code or open to all, and reports
 * the choice and the code through CreateHomeInter. Two selectable rows switch the mode. Code mode
 * resets the slots to an active first slot and requires four characters before confirm is enabled.
 * Open mode empties the field, marks no slot and enables confirm at once. Each text change
 * rebuilds the shared slot list through inputNum and refreshes the adapter. The keyboard is
 * requested when the dialog is built, shown, switched into code mode, or has a slot tapped in code
 * mode, and it is hidden when switching to open mode.
 */
package com.qualemex.sport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.DialogCreateHomeAdapter;
import com.qualemex.sport.bean.CheckNumInputBean;
import com.qualemex.sport.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class CreateHomeDialog extends Dialog implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {
    private Context context;
    private Button ok;
    /**
     * psd and open work as a two-way toggle through their selected state. Every branch that sets
     * one of them selected clears the other, and create_ok reads open to pick the mode.
     */
    private Button psd;
    private Button open;
    private TextView tstv;
    private CreateHomeInter chInter;
    /**
     * Shared by reference with the adapter and refilled in place by initList.
     */
    private List<CheckNumInputBean> list = new ArrayList<>();
    private DialogCreateHomeAdapter dchadapter;
    private EditText input;


    public void setChInter(CreateHomeInter chInter) {
        this.chInter = chInter;
    }

    public CreateHomeDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        this.context = context;
        init();
    }

    public interface CreateHomeInter {
        void CreateHome(int choose, String pwd);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only code mode raises the keyboard on a slot tap; in open mode the tap does nothing.
        if (psd.isSelected()) {
            showInput(input);
        }
    }

    public void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_createhome, null);
        inflate.findViewById(R.id.psd_rl).setOnClickListener(this);
        inflate.findViewById(R.id.open_rl).setOnClickListener(this);
        inflate.findViewById(R.id.create_no).setOnClickListener(this);
        psd = (Button) inflate.findViewById(R.id.psd_btn);
        open = (Button) inflate.findViewById(R.id.open_btn);
        tstv = (TextView) inflate.findViewById(R.id.tstv);
        tstv.setText(context.getResources().getString(R.string.dialog_createhomepsdtv));
        ok = (Button) inflate.findViewById(R.id.create_ok);
        ok.setOnClickListener(this);

        input = (EditText) inflate.findViewById(R.id.createhome_input);
        input.addTextChangedListener(this);

        // Starts in code mode, with confirm disabled until four characters are typed.
        psd.setSelected(true);
        open.setSelected(false);
        ok.setEnabled(false);
        initList(true);

        HorizontalListView HL = (HorizontalListView) inflate.findViewById(R.id.dialog_createhome_hlv);
        HL.setOnItemClickListener(this);
        dchadapter = new DialogCreateHomeAdapter(context, list);
        HL.setAdapter(dchadapter);

        // The keyboard is requested here and again in show(). Both calls post a delayed request,
        // so it runs after the content is attached.
        showInput(input);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(inflate);
    }

    @Override
    public void onClick(View v) {
        int choose = 0;
        switch (v.getId()) {
            case R.id.create_no:
                dismiss();
                break;
            case R.id.psd_rl:
                // Returning to code mode resets the slots to an empty set with slot 0 active, and
                // disables confirm until four characters arrive again.
                psd.setSelected(true);
                open.setSelected(false);
                ok.setEnabled(false);
                tstv.setText(context.getResources().getString(R.string.dialog_createhomepsdtv));
                initList(true);
                dchadapter.notifyDataSetChanged();
                showInput(input);
                break;
            case R.id.open_rl:
                // Clearing the text fires onTextChanged. Its inputNum call reruns initList(true)
                // and disables confirm. The steps after it then override that with no active slot
                // and confirm enabled, so they must stay below this line.
                input.setText("");
                psd.setSelected(false);
                open.setSelected(true);
                tstv.setText(context.getResources().getString(R.string.dialog_createhomeopentv));
                initList(false);
                dchadapter.notifyDataSetChanged();
                hideInput(input);
                ok.setEnabled(true);
                break;
            case R.id.create_ok:
                // 1 = password protected, 2 = open
                choose = 1;
                if (open.isSelected()) {
                    choose = 2;
                }
                // In open mode the field was emptied on switching, so pwd carries whatever was
                // typed since then, usually nothing.
                chInter.CreateHome(choose, input.getText().toString());
                dismiss();
                break;
        }
    }

    /**
     * Only slot 0 takes inputFlag: true marks it as the next slot to fill, and false leaves all
     * four unmarked for open mode.
     */
    public void initList(boolean inputFlag) {
        list.clear();
        for (int i = 0; i < 4; i++) {
            if (i == 0) {
                list.add(new CheckNumInputBean(null, inputFlag));
            } else {
                list.add(new CheckNumInputBean(null, false));
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        inputNum(s.toString(), list, ok);
        dchadapter.notifyDataSetChanged();
    }

    /**
     * For "5", slot 0 holds 5, slot 1 becomes active and confirm is off. For "5028", all four
     * slots are filled, none is active and confirm is on.
     */
    public void inputNum(String s, List<CheckNumInputBean> list, Button ok) {
        char[] chars = s.toCharArray();
        initList(true);
        for (int i = 0; i < chars.length; i++) {
            list.get(i).setInputFlag(false);
            list.get(i).setNum(Integer.parseInt(String.valueOf(chars[i])));
        }
        if (chars.length != 4) {
            ok.setEnabled(false);
            list.get(chars.length).setInputFlag(true);
        } else {
            ok.setEnabled(true);
        }
    }

    public void showInput(EditText et) {
        et.postDelayed(new Runnable() {
            @Override
            public void run() {
                et.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 1);
            }

        }, 500);
    }

    /**
     * Hides the keyboard immediately, unlike showInput, using the EditText's window token.
     */
    public void hideInput(EditText input) {
        InputMethodManager inputManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /**
     * Requests the keyboard again on every show, so a dialog shown again after dismissal gets it
     * too.
     */
    @Override
    public void show() {
        super.show();
        showInput(input);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
