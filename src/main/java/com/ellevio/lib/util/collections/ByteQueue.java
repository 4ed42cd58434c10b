/*
 * A growable circular byte buffer. enqueue copies bytes in at mTail, dequeue copies them out from
 * mFront, and both wrap past the end of mData. enqueue keeps one slot unused, so mFront == mTail
 * means the queue is empty, and it calls resize when free space is short. peek, findKey and
 * findPattern read without consuming and return raw array indexes, which callers can pass back
 * through getPos, setFront or remove. Every method is synchronized on the instance, so each call
 * sees the indexes and the array together.
 */
package com.ellevio.lib.util.collections;

import com.ellevio.lib.util.diagnotics.ATLog;

public class ByteQueue {

	private static final String TAG = ByteQueue.class.getSimpleName();

	private static final int DEBUG = 2;
	private static final int INFO = 9;

	private static final int DEFAULT_QUEUE_SIZE = 8 * 1024;

	/**
	 * Starts at 8 KiB and is only ever replaced by a larger array; clear resets the indexes but
	 * keeps the array.
	 */
	private byte[] mData = new byte[DEFAULT_QUEUE_SIZE];

	/**
	 * mFront is the index of the oldest byte and mTail the index where the next byte goes;
	 * enqueue, dequeue, resize and the setters keep both inside mData.
	 */
	private int mFront = 0;
	private int mTail = 0;

	public synchronized int getQueueSize() {
		return mData.length;
	}

	public synchronized int getPos(int pos) {
		return pos % mData.length;
	}

	public synchronized int getFront() {
		return mFront;
	}

	public synchronized void setFront(int front) {
		// Wraps the index into the array, so 8200 becomes 8 with the default 8192-byte array.
		mFront = front % mData.length;
	}

	public synchronized int getTail() {
		return mTail;
	}

	public synchronized void setTail(int tail) {
		mTail = tail % mData.length;
	}

	public synchronized int getSize() {
		return getSize(mFront, mTail);
	}

	public synchronized int getSize(int position) {
		return getSize(position, mTail);
	}

	public synchronized int getSize(int start, int end) {
		// A wrapped range counts past the array end: start 8190 and end 2 in 8192 bytes gives 8192
		// + 2 - 8190 = 4.
		return (start <= end) ? end - start : mData.length + end - start;
	}

	private synchronized int getFreeSize() {
		// The minus one is the slot that keeps a full queue from looking empty, so a fresh queue
		// holds at most 8191 bytes before it resizes.
		return mData.length - getSize() - 1;
	}

	public synchronized void clear() {
		mFront = 0;
		mTail = 0;
	}

	public synchronized int enqueue(byte[] data) throws Exception {
		return enqueue(data, 0, data.length);
	}

	public synchronized int enqueue(byte[] data, int length) throws Exception {
		return enqueue(data, 0, length);
	}

	public synchronized int enqueue(byte[] data, int offset, int length) throws Exception {
		try {
			// Growing first means the copies below cannot overwrite bytes that are still unread.
			if (getFreeSize() < length) {
				resize(length);
			}

			if (mFront <= mTail) {
				// The write crosses the array end only in the unwrapped state; if it ends exactly
				// at the end, the second copy moves zero bytes and mTail becomes 0.
				if (mTail + length >= mData.length) {
					int copySize = mData.length - mTail;
					System.arraycopy(data, offset, mData, mTail, copySize);
					System.arraycopy(data, offset + copySize, mData, 0, length - copySize);
				} else {
					System.arraycopy(data, offset, mData, mTail, length);
				}
			} else {
				// In the wrapped state the free space lies in one piece between mTail and mFront,
				// so a single copy is enough.
				System.arraycopy(data, offset, mData, mTail, length);
			}

			mTail = (mTail + length) % mData.length;

		} catch (Exception e) {
			ATLog.e(TAG, e, "ERROR. enqueue(%d, %d) - Fialed to enqueue data [%d, %d, %d]", offset, length, mFront, mTail, getSize());
			throw e;
		}

		// Returns how many bytes are queued after the write.
		return (mFront <= mTail) ? mTail - mFront : mData.length + mTail - mFront;
	}

	public synchronized int dequeue(byte[] data) throws Exception {
		return dequeue(data, 0, data.length);
	}

	public synchronized int dequeue(byte[] data, int length) throws Exception {
		return dequeue(data, 0, length);
	}

	public synchronized int dequeue(byte[] data, int offset, int length) throws Exception {
		int actual = 0;

		// An empty queue returns 0 and leaves both indexes as they are.
		if (mFront != mTail) {
			// Never reads more than is stored, so asking for 100 bytes when 40 are queued yields
			// 40.
			actual = Math.min(getSize(), length);
			try {
				if (mFront < mTail) {
					System.arraycopy(mData, mFront, data, offset, actual);
				} else if (mFront > mTail) {
					if (mFront + actual > mData.length) {
						int copy = mData.length - mFront;
						System.arraycopy(mData, mFront, data, offset, copy);
						System.arraycopy(mData, 0, data, offset + copy, actual - copy);
					} else {
						System.arraycopy(mData, mFront, data, offset, actual);
					}
				}
			} catch (Exception e) {
				ATLog.e(TAG, e, "ERROR. dequeue(%d, %d) - Failed to dequeue data [%d, %d, %d]", offset, length, mFront, mTail, getSize());
				throw e;
			}

			// The front moves only after the copy succeeds, so a failed copy leaves the queue
			// unchanged.
			mFront = (mFront + actual) % mData.length;

		}

		return actual;
	}

	public synchronized int peek() {
		return peek(mFront);
	}

	public synchronized int peek(int position) {
		// Reads any slot, queued or not; the byte is sign-extended, so a stored 0xFF comes back as
		// -1.
		return mData[position % mData.length];
	}

	public synchronized byte[] peek(int start, int end) {
		byte[] data = null;
		// Also returns null when start and end fall on the same index, because neither branch
		// below runs.
		if (mFront == mTail) {
			return data;
		}

		start = start % mData.length;
		end = end % mData.length;

		int length = getSize();
		// The length becomes the smaller of the stored bytes and the start-to-end distance; start
		// 8190 and end 2 copies bytes 8190, 8191, 0 and 1.
		int size = getSize(start, end);

		if (start < end) {

			if (length > size) {
				length = size;
			}

			try {
				data = new byte[length];
				System.arraycopy(mData, start, data, 0, length);
			} catch (Exception e) {
				ATLog.e(TAG, e, "ERROR. peek(%d, %d) - Failed to dequeue data [%d, %d, %d]", start, end, mFront, mTail, getSize());
				data = null;
			}

		} else if (start > end) {

			if (length > size) {
				length = size;
			}

			try {
				data = new byte[length];
				if (start + length > mData.length) {
					int copy = mData.length - start;
					System.arraycopy(mData, start, data, 0, copy);
					System.arraycopy(mData, 0, data, copy, length - copy);
				} else {
					System.arraycopy(mData, start, data, 0, length);
				}
			} catch (Exception e) {
				ATLog.e(TAG, e, "ERROR. peek(%d, %d) - Failed to dequeue data [%d, %d, %d]", start, end, mFront, mTail, getSize());
				data = null;
			}

		}

		return data;
	}

	public synchronized void remove() {
		if (mFront != mTail) {
			// Drops one byte from the front without copying it; an empty queue is left alone.
			mFront = (mFront + 1) % mData.length;
		}
	}

	public synchronized int findKey(int key) {
		return findKey(mFront, key);
	}

	public synchronized int findKey(int position, int key) {
		if (mFront != mTail) {
			// The scan stops at mTail when the data doesn't wrap or position is already past the
			// wrap; otherwise it runs to mTail + length and indexes modulo the array.
			int end = (mFront < mTail || position % mData.length <= mTail) ? mTail : mTail + mData.length;
			for (int n = position % mData.length; n < end; n++) {
				int pos = (n % mData.length);
				// Compares the signed byte, so the key must be given as -128..127: 255 never
				// matches a stored 0xFF, but -1 does.
				if (mData[pos] == key) {
					return pos;
				}
			}
		}

		return -1;
	}

	public synchronized int findPattern(byte[] pattern) {
		return findPattern(mFront, pattern);
	}

	public synchronized int findPattern(int position, byte[] pattern) {
		if (mFront != mTail) {
			int end = (position < mTail) ? mTail : mTail + mData.length;
			// Leaves room for the whole pattern after the last start; with the tail at 10 and a
			// 3-byte pattern, the last start checked is 7.
			end = end - pattern.length + 1;
			for (int n = position % mData.length; n < end; n++) {
				boolean isMatch = true;
				for (int k = 0; k < pattern.length; k++) {
					int pos = (n + k) % mData.length;
					if (mData[pos] != pattern[k]) {
						isMatch &= false;
						break;
					}
				}
				if (isMatch) {
					// Returns the array index of the first matched byte, not its offset from
					// mFront.
					return n % mData.length;
				}
			}
		}

		return -1;
	}

	// Grows the buffer by a multiple of its current length, keeping the wrapped part at the end
	private synchronized void resize(int size) throws Exception {
		// Example: an 8192-byte array with 10 free and 100 requested gives 100/10 + 1 = 11, so
		// newSize is 11 * 8192 and the new array is 12 * 8192; the space added always exceeds the
		// request.
		int newSize = ((size / Math.max(getFreeSize(), 1)) + 1) * mData.length;
		byte[] newData = new byte[mData.length + newSize];

		try {
			if (mFront < mTail) {
				System.arraycopy(mData, mFront, newData, mFront, mTail - mFront);
			} else if (mFront > mTail) {
				System.arraycopy(mData, 0, newData, 0, mTail);
				// The run from mFront to the old end moves to the end of the new array, so the
				// bytes 0..mTail stay where they are, the data still wraps, and mFront shifts by
				// the same amount.
				System.arraycopy(mData, mFront, newData, mFront + newSize, mData.length - mFront);
				mFront += newSize;
			}
		} catch (Exception e) {
			ATLog.e(TAG, e, "ERROR. resize(%d) - Failed to resize queue [%d, %d, %d]", size, mFront, mTail, getSize());
			throw e;
		}

		mData = newData;
	}

}
