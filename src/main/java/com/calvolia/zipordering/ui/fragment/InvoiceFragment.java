/*
 * Renders an invoice as a list screen. A header with for, from and address text sits in the
 * extraComp container, with one row per block of invoiceArr and two footer rows for subtotal with
 * GST and total balance due. loadView builds the header and footer views and loads the list.
 * dataToView fills the header text and skips that when there is no invoice. Clicks and
 * accessibility setup do nothing.
 */
package com.calvolia.zipordering.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.foundation.ui.base.FNFragment;
import com.android.foundation.ui.component.FNTextView;
import com.calvolia.zipordering.R;
import com.calvolia.zipordering.entity.EOPlumbingInvoice;

public class InvoiceFragment extends FNFragment {

  EOPlumbingInvoice invoice;

  private View subTotalLayout;
  private View totalBalanceDueLayout;
  private FNTextView forAddressLbl;
  private FNTextView fromAddressLbl;
  private FNTextView invoiceInfoLbl;

  @Override
  protected void getArgs() {
    super.getArgs();
    invoice = (EOPlumbingInvoice) getParcelable("invoice");
  }

  @Override
  protected void setClickListeners() {

  }

  @Override
  protected void loadView() {
    LayoutInflater layoutInflater = LayoutInflater.from(getContext());

    LinearLayout extraComponent = (LinearLayout) findViewById(R.id.extraComp);
    extraComponent.setVisibility(View.VISIBLE);
    // With attachToRoot true, inflate returns the parent, so headerLayout is extraComponent itself
    // and the lookups below search the header attached inside it.
    LinearLayout headerLayout =
        (LinearLayout) layoutInflater.inflate(R.layout.layout_invoice_header, extraComponent, true);
    LinearLayout footerLayout = (LinearLayout) findViewById(R.id.footerLayout);

    // Clearing first leaves only the two rows added here in the footer.
    footerLayout.removeAllViews();
    footerLayout.setVisibility(View.VISIBLE);

    // Each footer row is kept as its own view so both rows can be filled separately.
    subTotalLayout = layoutInflater.inflate(R.layout.layout_invoice_footer, footerLayout, false);
    footerLayout.addView(subTotalLayout);

    totalBalanceDueLayout =
        layoutInflater.inflate(R.layout.layout_invoice_footer, footerLayout, false);
    footerLayout.addView(totalBalanceDueLayout);

    forAddressLbl = (FNTextView) headerLayout.findViewById(R.id.forAddressLbl);
    fromAddressLbl = (FNTextView) headerLayout.findViewById(R.id.fromAddressLbl);
    invoiceInfoLbl = (FNTextView) headerLayout.findViewById(R.id.invoiceInfoLbl);
    // Rows come from invoice.invoiceArr and are filled by createRow; addFooter then fills the two
    // footer rows.
    loadAltaListView(R.layout.row_invoice, invoice.invoiceArr, false, false);
    addFooter();
  }

  @Override
  protected void dataToView() {
    if (isEmpty(invoice))
      return;
    forAddressLbl.setText(invoice.forString);
    fromAddressLbl.setText(invoice.fromString);
    invoiceInfoLbl.setText(invoice.address);
  }

  @Override
  public void createRow(View row, Object data) {
    super.createRow(row, data);
    EOPlumbingInvoice.Block dataBlock = (EOPlumbingInvoice.Block) data;
    FNTextView descriptionTxt = (FNTextView) row.findViewById(R.id.descriptionTxt);
    FNTextView priceTxt = (FNTextView) row.findViewById(R.id.priceTxt);
    FNTextView qtyTxt = (FNTextView) row.findViewById(R.id.quantityTxt);
    FNTextView amountTxt = (FNTextView) row.findViewById(R.id.amountTxt);

    descriptionTxt.setText(dataBlock.desc);
    priceTxt.setText(dataBlock.price);
    // An empty quantity string shows as blank; the other columns are set from the block as given.
    qtyTxt.setText(isNonEmptyStr(dataBlock.qty) ? dataBlock.qty : "");
    amountTxt.setText(dataBlock.amount);
  }

  @Override
  protected int fragmentLayout() {
    return R.layout.fnlistview_layout;
  }

  /**
   * Both footer rows reuse the list-row layout: fixed labels go in the price column and the
   * invoice's preformatted strings go in the amount column, so the GST rate is only label text.
   */
  private void addFooter() {
    FNTextView subTotalPriceTxt = (FNTextView) subTotalLayout.findViewById(R.id.priceTxt);
    FNTextView subTotalAmountTxt = (FNTextView) subTotalLayout.findViewById(R.id.amountTxt);
    subTotalPriceTxt.setText("Sub Total \n GST (12%)");
    subTotalAmountTxt.setText(invoice.footerString);

    FNTextView totalBalancePriceTxt =
        (FNTextView) totalBalanceDueLayout.findViewById(R.id.priceTxt);
    FNTextView totalBalanceAmountTxt =
        (FNTextView) totalBalanceDueLayout.findViewById(R.id.amountTxt);
    totalBalancePriceTxt.setText("Total \n Balance Due");
    totalBalanceAmountTxt.setText(invoice.balanceString);
  }

  @Override
  public void execute(View v) {

  }

  @Override
  protected void setAccessibility() {

  }
}
