/*
 * Keeps three on/off feedback flags, Beep, Vibrate and Light, which can be set one at a time or
 * packed into a bit mask.
 */
package com.ellevio.lib.f.feedback;

public final class FeedbackFlags
{

	private final String	names[]		= new String[] { "Beep", "Vibrate", "Light" };
	private boolean	states[]	= new boolean[] { false, false, false };

	public FeedbackFlags()
	{

	}

	public FeedbackFlags(int mask)
	{
		setMask(mask);
	}

	/**
	 * index must be 0 to 2, or the array access throws.
	 */
	public final synchronized boolean isEnabled(int index)
	{
		return states[index];
	}

	public final synchronized void setEnabled(int index, boolean state)
	{
		states[index] = state;
	}

	public final synchronized int getMask()
	{
		int m = 0;

		// Bit i stands for flag i, so Beep and Light on gives 1 + 4 = 5.
		for (int i = 0; i < 3; i++)
		{
			if (states[i])
				m += 1 << i;
		}

		return m;
	}

	private synchronized void setMask(int mask)
	{

		for (int i = 0; i < 3; i++)
		{
			// Only bits 0 to 2 are read, so a mask of 13 (binary 1101) turns on Beep and Light and
			// ignores bit 3.
			if ((1 << i & mask) > 0)
				states[i] = true;
			else
				states[i] = false;
		}

	}

	@Override
	public final String toString()
	{

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < 3; i++)
		{

			if (states[i])
			{
				if (sb.length() > 0)
					sb.append(", ");

				sb.append(names[i]);
			}
		}

		return sb.toString();
	}

}
