/*
 * Drives the device picker under Robolectric with Bluetooth enabled and no paired devices. The
 * paired list shows only the none-paired text, and tapping it keeps the activity open. The scan
 * button starts discovery, and faked found and finished broadcasts fill the new-devices list and
 * show its title. Tapping the found row ends discovery and finishes the activity with RESULT_OK
 * and the device address. The tap helper clicks a list row by building that row's view.
 */
package com.att.pgc.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.att.pgc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest
{
	@Test
	public void noPairedDevices_scanFindsOne_tapReturnsItsAddress()
	{
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// Enabled before the activity is built, since setup() runs onCreate through onResume at
		// once.
		shadowOf(adapter).setEnabled(true);
		DeviceListActivity act = Robolectric.buildActivity(DeviceListActivity.class).setup().get();
		ListView paired = act.findViewById(R.id.paired_devices);
		assertEquals(act.getString(R.string.none_paired), paired.getAdapter().getItem(0));
		tap(paired, 0);
		// The placeholder row is not a device, so tapping it must leave the picker open.
		assertFalse(act.isFinishing());

		act.findViewById(R.id.button_scan).performClick();
		assertTrue(adapter.isDiscovering());
		BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:77");
		shadowOf(device).setName("Carol");
		RuntimeEnvironment.getApplication().sendBroadcast(
				new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		// Broadcasts are delivered through the main looper, and idling it runs the receivers
		// before the list is read.
		shadowOf(Looper.getMainLooper()).idle();
		ListView found = act.findViewById(R.id.new_devices);
		assertEquals(1, found.getAdapter().getCount());
		assertEquals(View.VISIBLE, act.findViewById(R.id.title_new_devices).getVisibility());

		tap(found, 0);
		assertTrue(act.isFinishing());
		// Choosing a device also cancels the running scan.
		assertFalse(adapter.isDiscovering());
		assertEquals(Activity.RESULT_OK, shadowOf(act).getResultCode());
		assertEquals("00:11:22:33:44:77",
				shadowOf(act).getResultIntent().getStringExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS));
	}

	private static void tap(ListView list, int pos)
	{
		// performItemClick needs a row view, and getView with a null convertView builds a fresh
		// one. The position is also passed as the id.
		list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
	}
}
