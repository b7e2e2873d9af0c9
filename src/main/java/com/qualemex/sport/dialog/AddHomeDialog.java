/*
 * Shows a four-slot code entry for joining an existing house item, and accepts the code only when
 * it matches the password given at construction. Typed text lands in one EditText, and each change
 * rebuilds the shared slot list through inputNum and then refreshes the adapter. The confirm
 * button is enabled only at exactly four characters. Building the dialog or tapping any slot
 * schedules the soft keyboard on that EditText. On a matching confirm, the registered callback
 * receives the typed code and the house item, and the dialog closes.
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

import com.qualemex.sport.R;
import com.qualemex.sport.adapter.DialogCreateHomeAdapter;
import com.qualemex.sport.bean.CheckNumInputBean;
import com.qualemex.sport.bean.RoadDetailBean;
import com.qualemex.sport.utils.T;
import com.qualemex.sport.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class AddHomeDialog extends Dialog implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener {
    private Context context;
    private Button ok;

    /**
     * Four slot beans shared by reference with the adapter. initList clears and refills this list
     * in place and never replaces it, so the adapter keeps reading the current contents.
     */
    private List<CheckNumInputBean> list = new ArrayList<>();
    private DialogCreateHomeAdapter dchadapter;
    private EditText input;
    /**
     * Expected code, compared with the typed text by exact string equality.
     */
    private String pwd;
    private RoadDetailBean.HouseListBean hlb;
    private addHomeInter addHomeInter;

    /**
     * Register before the user can confirm, because a matching confirm calls this callback
     * directly.
     */
    public void setChInter(AddHomeDialog.addHomeInter addHomeInter) {
        this.addHomeInter = addHomeInter;
    }

    public AddHomeDialog(@NonNull Context context, RoadDetailBean.HouseListBean hlb, String pwd) {
        super(context, R.style.dialog);
        this.context = context;
        this.hlb = hlb;
        this.pwd = pwd;
        init();
    }

    public interface addHomeInter {
        void AddHome(String password, RoadDetailBean.HouseListBean hlb);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        showInput(input);
    }

    public void init() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_addhome, null);
        // Fills the slots before the adapter is built, so slot 0 is already marked active when the
        // list first draws.
        initList(true);
        inflate.findViewById(R.id.add_no).setOnClickListener(this);
        ok = (Button) inflate.findViewById(R.id.add_ok);
        ok.setOnClickListener(this);
        input = (EditText) inflate.findViewById(R.id.addhome_input);
        input.addTextChangedListener(this);

        // Starts disabled because nothing has been typed yet; inputNum enables it once four
        // characters are present.
        ok.setEnabled(false);


        HorizontalListView HL = (HorizontalListView) inflate.findViewById(R.id.dialog_addhome_hlv);
        HL.setOnItemClickListener(this);
        dchadapter = new DialogCreateHomeAdapter(context, list);
        HL.setAdapter(dchadapter);

        // The keyboard request is posted with a 500 ms delay rather than run at once, so it runs
        // after setContentView below has attached the layout.
        showInput(input);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(inflate);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_no:
                dismiss();
                break;
            case R.id.add_ok:
                // Equality is exact. With pwd "1234", typing "1234" calls the callback and closes
                // the dialog, while "1243" passes the password_error string to T and leaves the
                // dialog open.
                if (input.getText().toString().equals(pwd)){
                    addHomeInter.AddHome(input.getText().toString(), hlb);
                    dismiss();
                }else{
                    T.showShort(context.getResources().getString(R.string.password_error));
                }
                break;
        }
    }

    /**
     * Builds four empty slots. Only slot 0 takes inputFlag, so initList(true) marks the first slot
     * as active and initList(false) marks none.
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
     * Rebuilds every slot on each change instead of patching one, so deletions are handled the
     * same way as additions. For "37", slots 0 and 1 hold 3 and 7 and lose their flag; the length
     * 2 is not 4, so confirm is disabled and slot 2 becomes active. For "3719", all four slots are
     * filled, none is active, and confirm is enabled.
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

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
