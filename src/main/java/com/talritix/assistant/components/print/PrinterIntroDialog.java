/*
 * Shows a dialog listing printer models whose print items match a bit mask, or a no-printer
 * message when none match. The Builder collects the mask and models, and its show method passes
 * them to a new dialog. That dialog's display method packs them into the arguments before showing
 * it under the class-name tag. onCreateDialog reads both back, builds the layout and fills an
 * inner list adapter that uses the same mask to pick which item names each row shows. onResume
 * then makes the dialog window slightly translucent.
 */
package com.talritix.assistant.components.print;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talritix.assistant.R;
import com.talritix.assistant.components.print.dispatch.model.PrintConfig;
import com.talritix.assistant.util.AppSession;
import com.talritix.library.widget.common.AutoHeightListView;

import java.util.ArrayList;

public class PrinterIntroDialog extends DialogFragment{
    /**
     * Used as the fragment tag when the dialog is shown.
     */
    private final String tag = PrinterIntroDialog.class.getSimpleName();
    private Dialog dialog = null;
    /**
     * Bit mask tested against each PrintItem.ins; set through the builder and restored from the
     * arguments in onCreateDialog.
     */
    private int supportMask = 0;
    private ArrayList<PrintConfig.PrintInfo.Printer> models = new ArrayList<>();
    /**
     * Collects values and creates the dialog only when show is called; models keep the order in
     * which addModel was called.
     */
    public static class Builder{

      private FragmentManager fragmentManager;
      private int supportMask  = 0;
      private ArrayList<PrintConfig.PrintInfo.Printer> models = new ArrayList<>();

      public Builder(FragmentManager fm){
        fragmentManager = fm;
      }

      public Builder setSupportMask(int supportMask) {
        this.supportMask = supportMask;
        return this;
      }

      public Builder addModel(PrintConfig.PrintInfo.Printer printer){
        this.models.add(printer);

        return this;
      }

      public void show(){

        // Both setters must run before display, which copies the two fields into the arguments.
        new PrinterIntroDialog().setSupportMask(supportMask).setModels(models)
          .display(fragmentManager);
      }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

      // Read back from the arguments, which the system keeps when it makes the fragment again.
      supportMask = getArguments().getInt("support_mask");
      // The cast relies on display having stored an ArrayList of Printer under "models".
      models = (ArrayList<PrintConfig.PrintInfo.Printer>) getArguments().getSerializable("models");
      dialog = new Dialog(getActivity(), android.R.style.Theme_DeviceDefault_Dialog);
      dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      // Neither the back key nor an outside tap closes the dialog; only the sure button's dismiss
      // does.
      dialog.setCancelable(false);
      dialog.setCanceledOnTouchOutside(false);
      View view = LayoutInflater.from(getActivity())
        .inflate(R.layout.ass_fragment_printer_intro, null);

      view.findViewById(R.id.sure).setOnClickListener(view0 -> dismiss());
      TextView tvTitle = (TextView) view.findViewById(R.id.title);

      TextView tvTip = (TextView)view.findViewById(R.id.tv_printer_intro_tip);
      // The format slot gets a fixed name, or an empty string when logoConfig.hideCmm is set.
      tvTip.setText(String.format("建议购买%s推荐机型，以获取更好支持", AppSession.getInstance().getGlobalInfo().logoConfig.hideCmm ? "" : "云途通"));
      AutoHeightListView listView  = (AutoHeightListView) view.findViewById(R.id.printer_list);
      TextView tvNoPrinter = (TextView) view.findViewById(R.id.has_no_printer);
      boolean hasPrinter = false;

      // hasPrinter becomes true if any model has at least one supported item; further matches
      // leave it unchanged.
      for (PrintConfig.PrintInfo.Printer printer : models) {
        if(isModelSupported(printer)){
          hasPrinter = true;
        }
      }

      ModelListAdapter modelListAdapter = new ModelListAdapter();
      listView.setDividerHeight(0);
      listView.setAdapter(modelListAdapter);
      tvTitle.setText("支持该模板的原厂打印机:");
      // With showAll false, each row lists only the items matching the mask, so rows for
      // unsupported models collapse.
      modelListAdapter.setItems(models, false);

      // Exactly one of the list and the no-printer text is visible.
      listView.setVisibility(hasPrinter ? View.VISIBLE : View.GONE);
      tvNoPrinter.setVisibility(!hasPrinter ? View.VISIBLE : View.GONE);

      dialog.setContentView(view);

      return dialog;
    }

    @Override
    public void onResume() {
      super.onResume();

      Window window = dialog.getWindow();
      // Runs after onCreateDialog has set dialog; the alpha applies to the whole dialog window.
      if(null != window){
        WindowManager.LayoutParams wlp = window.getAttributes();

        wlp.alpha = 0.9f;
        window.setAttributes(wlp);
      }
    }

  private boolean isModelSupported(PrintConfig.PrintInfo.Printer printer) {

    boolean supported = false;

    for(PrintConfig.PrintInfo.Printer.PrintItem printItem: printer.list){

      // Any shared bit counts. Example: with mask 6 (binary 110), an item with ins 4 gives 4 & 6 =
      // 4 and is supported, while ins 1 gives 0 and is not.
      if((printItem.ins & supportMask) > 0){
        supported = true;
        break;
      }
    }

    return supported;
  }

  public PrinterIntroDialog setModels(ArrayList<PrintConfig.PrintInfo.Printer> models) {
    this.models = models;

    return this;
  }

  public PrinterIntroDialog setSupportMask(int supportMask){
      this.supportMask = supportMask;

      return this;
    }

    private void display(FragmentManager fm){
      Bundle args = new Bundle();
      args.putInt("support_mask", supportMask);
      // Keeping both values in the arguments lets the system restore them when it recreates the
      // fragment.
      args.putSerializable("models", models);
      setArguments(args);
      super.show(fm, tag);
    }


  private class ModelListAdapter extends BaseAdapter {

    private ArrayList<PrintConfig.PrintInfo.Printer> items = new ArrayList<>();
    /**
     * When true, every item name is listed regardless of the mask.
     */
    private boolean showAll = true;

    public void setItems(ArrayList<PrintConfig.PrintInfo.Printer> items, boolean showAll){
      this.showAll = showAll;
      // Keeps a reference to the caller's list rather than a copy.
      this.items = items;
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return items.size();
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

      PrintConfig.PrintInfo.Printer item = (PrintConfig.PrintInfo.Printer) getItem(position);
      // Rows may be recycled, so content and divider visibility are set again for each position.
      if(convertView == null){

        convertView = LayoutInflater.from(getActivity())
          .inflate(R.layout.ass_list_item_printer_intro, parent, false);
      }

      ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
      TextView title = (TextView) convertView.findViewById(R.id.title);
      TextView printer = (TextView) convertView.findViewById(R.id.printer);

      ArrayList<String> models = new ArrayList<>();

      for(PrintConfig.PrintInfo.Printer.PrintItem printItem: item.list){

        // Each listed item becomes a line prefixed with "- ", and the lines are joined below with
        // "\r\n".
        if(showAll || (supportMask & printItem.ins) > 0){
          models.add("- " + printItem.name);
        }
      }

      // A model with no listed items hides its whole content area rather than showing an empty
      // row.
      if(models.isEmpty()){

        convertView.findViewById(R.id.content).setVisibility(View.GONE);
      }else{

        convertView.findViewById(R.id.content).setVisibility(View.VISIBLE);

        // printerType is a string code that picks one of four icons.
        switch (item.printerType){

          case "1":{
            icon.setImageResource(R.drawable.ass_printer_04);
            break;
          }
          case "2":{
            icon.setImageResource(R.drawable.ass_printer_02);
            break;
          }
          case "3":{
            icon.setImageResource(R.drawable.ass_printer_03);
            break;
          }
          case "4":{
            icon.setImageResource(R.drawable.ass_printer_01);
            break;
          }
        }

        title.setText(item.title);
        printer.setText(TextUtils.join("\r\n", models));

        // The divider under a row is hidden on the last row only.
        convertView.findViewById(R.id.split).setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
      }


      return convertView;
    }
  }
}
