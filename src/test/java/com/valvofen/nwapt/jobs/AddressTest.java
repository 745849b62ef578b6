/*
 * Tests the address book screens against addresses created and read through the API service that
 * MeTest exposes. add() stores a fixed address for the signed-in user, and stored() reads the list
 * back. The screens are driven by clicks on list rows, popups and the area picker dialog. The user
 * field is set by signIn at the start of each test and is used by both helpers, so neither may run
 * before it is set.
 */
package com.valvofen.nwapt.jobs;

import static com.valvofen.nwapt.jobs.MeTest.later;
import static com.valvofen.nwapt.jobs.MeTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;

import com.valvofen.nwapt.AppTest;
import com.valvofen.nwapt.R;
import com.valvofen.nwapt.model.DTO.UserAddressDTO;
import com.valvofen.nwapt.model.User;
import com.valvofen.nwapt.model.UserAddress;
import com.valvofen.nwapt.ui.activity.MyAddressActivity;
import com.valvofen.nwapt.ui.activity.address.AddAddressActivity;
import com.valvofen.nwapt.ui.activity.address.EditAddressActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The address list (choose, set default, delete), adding an address, editing or deleting one. */
public class AddressTest extends AppTest {
    /**
     * Set at the start of each test, before add() or stored() runs; null until then.
     */
    private User user;

    private void add(String name) {
        // Every address from add() has the same phone and region and differs only in its name, so
        // the list checks compare names and their order.
        UserAddressDTO a = new UserAddressDTO();
        a.setUserId(user.getId());
        a.setRealname(name);
        a.setTelephone("13900060000");
        a.setProvince(110000);
        a.setProvinceName("北京市");
        a.setCity(110100);
        a.setCityName("北京市");
        a.setArea(110101);
        a.setAreaName("东城区");
        a.setStreet("长安街1号");
        // blockingFirst waits for the reply, so the address exists before any screen loads.
        MeTest.api().addUserAddress(a).blockingFirst();
    }

    private List<UserAddress> stored() {
        return MeTest.api().getUserAddressList(user.getId()).blockingFirst().getData();
    }

    private static String names(Activity list) {
        // The list's row texts joined into one string; contains and indexOf on it check both
        // content and order.
        return MeTest.texts(list).toString();
    }

    /** Taps one entry per level of the area picker dialog. */
    private static void areaPick(int... positions) {
        // Each position is an index into the current level of the picker; the next level is read
        // only after idle.
        for (int p : positions) {
            idle();
            RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.area_list);
            // findViewHolderForAdapterPosition returns null for a position that is not laid out,
            // so an index off the visible list fails here.
            rv.findViewHolderForAdapterPosition(p).itemView.performClick();
        }
        idle();
    }

    private AddAddressActivity addScreen() {
        MyAddressActivity list = MeTest.enter(R.id.ll_address, MyAddressActivity.class);
        list.findViewById(R.id.tv_right).performClick();
        AddAddressActivity add = open(AddAddressActivity.class, MeTest.started(list, AddAddressActivity.class));
        // Waits until the screen's private areaPickerView is set, so the region picker is ready
        // when tests open it right away.
        waitFor(() -> ReflectionHelpers.getField(add, "areaPickerView") != null, 5000);
        return add;
    }

    @Test
    public void listSetDefaultDeleteAndChoose() {
        user = signIn("13900060050");
        add("张三");
        add("李四");
        MyAddressActivity list = MeTest.enter(R.id.ll_address, MyAddressActivity.class);
        String shown = names(list);
        // The first address added is marked default and listed first; each row's text joins the
        // name, phone, default mark and full address.
        assertTrue(shown, shown.contains("张三, 13900060000, 默认, 北京市 北京市 东城区 长安街1号") && shown.indexOf("张三") < shown.indexOf("李四"));

        // Setting the second row as default moves it to the top, both on screen and in the stored
        // order, with default sign 1.
        row(list, 1).findViewById(R.id.tv_set).performClick();
        idle();
        shown = names(list);
        assertTrue(shown, shown.contains("李四, 13900060000, 默认") && shown.indexOf("李四") < shown.indexOf("张三"));
        assertEquals("李四", stored().get(0).getRealname());
        assertEquals(1, stored().get(0).getDefaultSign());

        // After the reorder, row 1 is the former default, so that is the address deleted.
        MeTest.swipeDelete(row(list, 1));
        assertTrue(visibleTexts(MeTest.popup()).contains("确定删除该地址？"));
        MeTest.popup().findViewById(R.id.tv_delete_sure).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(names(list).contains("张三"));
        assertEquals(1, stored().size());

        // as the order confirmation opens it: a tap on a row hands that address back
        MyAddressActivity chooser = open(MyAddressActivity.class, new Intent().putExtra("from", 1));
        row(chooser, 0).findViewById(R.id.content).performClick();
        idle();
        // The chooser finishes with result code 200 and hands the address back in the serializable
        // userAddress extra.
        assertEquals(200, shadowOf(chooser).getResultCode());
        assertEquals("李四", ((UserAddress) shadowOf(chooser).getResultIntent().getSerializableExtra("userAddress")).getRealname());
    }

    @Test
    public void addAddressWithStreet() {
        user = signIn("13900060051");
        AddAddressActivity add = addScreen();
        // Commit starts disabled while the fields are empty.
        assertFalse(add.findViewById(R.id.tvCommit).isEnabled());
        type(add, R.id.etName, "王五");
        type(add, R.id.etPhone, "13900060051");
        type(add, R.id.etStreet, "东华门大街8号");
        add.findViewById(R.id.rlAddress).performClick();
        // The four taps cover four levels: province 0, city 0, area 0, street 1. The fourth tap
        // picks the street that is later stored with its name and code.
        areaPick(0, 0, 0, 1);
        assertEquals("北京市 北京市 东城区 景山街道", text(add, R.id.tvAddress));
        ((Switch) add.findViewById(R.id.switchView)).setChecked(true);
        later();
        add.findViewById(R.id.tvCommit).performClick();
        idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        UserAddress a = stored().get(0);
        assertEquals("王五", a.getRealname());
        assertEquals("景山街道", a.getStreetName());
        // The street code extends the area code 110101 with three more digits, 002.
        assertEquals(110101002, (int) a.getStreetCode());
        assertEquals(1, a.getDefaultSign());
    }

    @Test
    public void editOneAddressThenDeleteIt() {
        user = signIn("13900060052");
        add("赵六");
        add("钱七");
        MyAddressActivity list = MeTest.enter(R.id.ll_address, MyAddressActivity.class);
        row(list, 1).findViewById(R.id.tv_edit).performClick();
        // The intent is kept so the edit screen can be opened a second time for the delete.
        Intent edit = MeTest.started(list, EditAddressActivity.class);
        EditAddressActivity screen = open(EditAddressActivity.class, edit);
        assertEquals("钱七", text(screen, R.id.etName));
        // The edit screen shows the stored region without a street, since add() sets none.
        assertEquals("北京市 北京市 东城区", text(screen, R.id.tvAddress));
        type(screen, R.id.etName, "钱七七");
        ((Switch) screen.findViewById(R.id.switchView)).setChecked(true);
        screen.findViewById(R.id.tvCommit).performClick();
        idle();
        assertTrue(screen.isFinishing());
        // Marking the edited address as default moves it to the front of the stored list.
        assertEquals("钱七七", stored().get(0).getRealname());
        assertEquals(1, stored().get(0).getDefaultSign());

        EditAddressActivity again = open(EditAddressActivity.class, edit);
        // On this screen tv_right opens the delete confirmation, which is confirmed with
        // tv_confim, a different id from the list popup's button.
        again.findViewById(R.id.tv_right).performClick();
        assertTrue(visibleTexts(MeTest.popup()).contains("确定删除该地址？"));
        MeTest.popup().findViewById(R.id.tv_confim).performClick();
        idle();
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
        assertEquals(1, stored().size());
        // Only the first address remains.
        assertEquals("赵六", stored().get(0).getRealname());
    }

    @Test
    public void addressFormNeedsFieldsRegionAndGoodPhone_areaWithoutStreets() {
        user = signIn("13900060059");
        AddAddressActivity add = addScreen();
        View commit = add.findViewById(R.id.tvCommit);
        type(add, R.id.etName, "孙八");
        type(add, R.id.etPhone, "13900060059");
        // Commit needs a name, a phone and a detail address; the region is not part of that check
        // and is refused only on submit.
        assertFalse("no detail address", commit.isEnabled());
        type(add, R.id.etStreet, "世纪大道100号");
        assertTrue(commit.isEnabled());
        // A name of only spaces counts as empty.
        type(add, R.id.etName, "  ");
        assertFalse("blank name", commit.isEnabled());
        type(add, R.id.etName, "孙八");
        later();
        commit.performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        // the street row asks for the region first; then an area without streets says so
        later();
        add.findViewById(R.id.rlStreet).performClick();
        // MeTest.pick's indices choose an area without streets. This picker's label joins the
        // names without spaces, unlike the area picker above.
        MeTest.pick(1, 0, 1);
        assertEquals("上海市上海市浦东新区", text(add, R.id.tvAddress));
        later();
        add.findViewById(R.id.rlStreet).performClick();
        // For that area the street row fills both its label and the toast with the no-street
        // message instead of showing a list.
        assertEquals("该地区没有街道信息", text(add, R.id.tvStreet));
        assertEquals("该地区没有街道信息", ShadowToast.getTextOfLatestToast());

        // The number has eleven digits but starts with 12, so commit stays enabled. The phone is
        // refused only on submit, and nothing is stored.
        type(add, R.id.etPhone, "12345678901");
        later();
        commit.performClick();
        idle();
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(stored().isEmpty());

        type(add, R.id.etPhone, "13900060059");
        later();
        commit.performClick();
        idle();
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals("浦东新区", stored().get(0).getAreaName());
        // The saved address has the area name and no street.
        assertNull(stored().get(0).getStreetName());
    }
}
