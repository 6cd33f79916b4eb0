/*
 * Fills both lists in onCreate and registers mReceiver, which then adds devices that discovery
 * finds. Each entry is the device name, a newline and the address. The scan button starts
 * discovery once and then hides. A tap cuts the address from the end of the entry and finishes the
 * activity. onDestroy stops any discovery and unregisters the receiver that onCreate registered,
 * so the two have to stay paired.
 */
package com.att.pgc.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.att.pgc.R;

import java.util.Set;

/**
 * Lists the paired devices and, after "scan", the devices found nearby. A tap returns the chosen
 * device's address under EXTRA_DEVICE_ADDRESS with RESULT_OK; leaving without a tap gives
 * RESULT_CANCELED.
 */
public class DeviceListActivity extends Activity
{
	public static final String		EXTRA_DEVICE_ADDRESS	= "device_address";
	// A MAC address is the last 17 characters of an entry
	private static final int		ADDRESS_LENGTH			= 17;

	private BluetoothAdapter		mBtAdapter;
	private ArrayAdapter<String>	mNewDevicesArrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.device_list);
		// Set before anything else, so any exit before a tap returns this result; the click
		// listener replaces it.
		setResult(Activity.RESULT_CANCELED);

		findViewById(R.id.button_scan).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				doDiscovery();
				// Hiding the button means this screen starts at most one scan, and found devices
				// are never listed twice.
				v.setVisibility(View.GONE);
			}
		});

		ArrayAdapter<String> pairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);

		ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
		pairedListView.setAdapter(pairedDevicesArrayAdapter);
		pairedListView.setOnItemClickListener(mDeviceClickListener);
		ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
		newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
		newDevicesListView.setOnItemClickListener(mDeviceClickListener);

		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		// Registered here and unregistered in onDestroy; unregistering a receiver that was never
		// registered throws.
		registerReceiver(mReceiver, filter);

		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
		if (pairedDevices.size() > 0)
		{
			findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
			for (BluetoothDevice device : pairedDevices)
				pairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
		}
		else
			pairedDevicesArrayAdapter.add(getString(R.string.none_paired));
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Discovery belongs to the adapter, not the activity, so it would keep running after this
		// screen closes.
		mBtAdapter.cancelDiscovery();
		unregisterReceiver(mReceiver);
	}

	private void doDiscovery()
	{
		setTitle(R.string.scanning);
		findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
		// A running discovery is cancelled and started again; ACTION_FOUND and
		// ACTION_DISCOVERY_FINISHED then arrive at mReceiver.
		if (mBtAdapter.isDiscovering())
			mBtAdapter.cancelDiscovery();
		mBtAdapter.startDiscovery();
	}

	private OnItemClickListener	mDeviceClickListener	= new OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> av, View v, int position, long id)
		{
			String info = ((TextView) v).getText().toString();
			// The "none paired" / "none found" entries carry no address
			if (!info.contains("\n"))
				return;
			mBtAdapter.cancelDiscovery();
			Intent intent = new Intent();
			// For example, "Phone\n00:11:22:33:44:55" has 23 characters, so substring(6) gives
			// "00:11:22:33:44:55"; this holds even when the name printed as "null".
			intent.putExtra(EXTRA_DEVICE_ADDRESS, info.substring(info.length() - ADDRESS_LENGTH));
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	private final BroadcastReceiver	mReceiver	= new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action))
			{
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Paired ones are listed already
				if (device.getBondState() != BluetoothDevice.BOND_BONDED)
					mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
			}
			else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action))
			{
				setTitle(R.string.select_device);
				// The placeholder is added only when discovery found no unpaired device.
				if (mNewDevicesArrayAdapter.getCount() == 0)
					mNewDevicesArrayAdapter.add(getString(R.string.none_found));
			}
		}
	};
}
