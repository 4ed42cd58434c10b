/*
 * Stores bytes in a circular array that grows when needed, with a read index and a write index,
 * and every public method holds the object's lock. Writers call enqueue, which first grows the
 * array through resize if free space is short, then copies the data in one or two pieces around
 * the array end. Readers call dequeue or dequeueChunk to copy bytes out and advance the read
 * index. The search and count methods scan from a given position up to the write index without
 * moving either index, and peek copies a range without consuming it, so a caller can locate a
 * delimiter or pattern and then dequeue that many bytes. One slot is kept unused, so equal indices
 * mean empty.
 */
package com.ellevio.lib.reader.buffer;

import com.ellevio.lib.reader2.LogUtils.Logger;

public class RingBuffer {

  private static final String logTag = "a";

  private static final int BUFFER_SIZE = 8192;

  /**
   * Only resize replaces this array, always with a longer one, so its length never shrinks.
   */
  private byte[] buffer = new byte[BUFFER_SIZE];
  /**
   * Next byte to dequeue; writeIndex is the next slot to fill, and both wrap modulo the array
   * length as they advance.
   */
  private int readIndex = 0;
  private int writeIndex = 0;

  public final synchronized int capacity() {
    return buffer.length;
  }
  
  /**
   * Maps a position past the end back into the array, e.g. 8195 becomes 3 at the initial size of
   * 8192.
   */
  public final synchronized int wrapIndex(int index) {
    return (index % buffer.length);
  }
  
  public final synchronized int getReadIndex() {
    return readIndex;
  }
  
  /**
   * Lets a caller consume bytes found by a search without copying them; the value is wrapped into
   * the array.
   */
  public final synchronized void setReadIndex(int value) {
    readIndex = value % buffer.length;
  }

  public final synchronized int getWriteIndex() {
    return writeIndex;
  }
  
  public final synchronized int getCount() {
    return distance(readIndex, writeIndex);
  }
  
  public final synchronized int lengthAt(int index) {
    return distance(index, writeIndex);
  }
  
  /**
   * Forward distance around the ring, e.g. with length 8192, from 8190 to 2 gives 8192 + 2 - 8190
   * = 4.
   */
  public final synchronized int distance(int from, int to) {
    if (from <= to)
      return (to - from);

    return (buffer.length + to - from);
  }
  
  /**
   * The one reserved slot means a full buffer holds length - 1 bytes.
   */
  private synchronized int getFreeSpace() {
    return (buffer.length - getCount() - 1);
  }

  public final synchronized int enqueue(byte[] data, int offset, int count) {
    try {
      // Growing before the copy keeps the write from running over unread bytes.
      if (!(getFreeSpace() >= count)) {
        resize(count);
      }

      if (this.readIndex <= writeIndex) {
        // The write is split at the array end, e.g. writeIndex 8190 and count 5 puts 2 bytes at
        // 8190..8191 and 3 at 0..2.
        if (writeIndex + count >= buffer.length) {
          int c = buffer.length - writeIndex;
          System.arraycopy(data, offset, buffer, writeIndex, c);
          System.arraycopy(data, offset + c, buffer, 0, count - c);
        } else {
          System.arraycopy(data, offset, buffer, writeIndex, count);
        }
      } else {
        // When the write index is behind the read index, the free space is one contiguous run, so
        // one copy is enough.
        System.arraycopy(data, offset, buffer, writeIndex, count);
      }

      // A write that ends exactly at the array end wraps writeIndex back to 0.
      writeIndex = (writeIndex + count) % buffer.length;
    } catch (Exception e) {
      // writeIndex has not moved yet; the exception is rethrown so the caller sees the failure.
      Logger.log(logTag, e, "ERROR. enqueue(%d, %d) - Fialed to enqueue data [%d, %d, %d]", 0, count, readIndex, writeIndex, getCount());
      throw e;
    }
    // Same value as getCount: the number of bytes now stored.
    return (readIndex <= writeIndex) ? (writeIndex - readIndex) : (writeIndex + buffer.length - readIndex);
  }

  private static final int DEFAULT_COPY = 4096;

  public final synchronized int dequeueChunk(byte[] data) {
    // data must hold up to 4096 bytes from index 0, or as many as are stored if fewer.
    return dequeue(data, 0, DEFAULT_COPY);
  }

  public final synchronized int dequeue(byte[] data, int offset, int count) {
    int nCount = 0;
    int pos = 0;

    if (readIndex == writeIndex)
      return 0;

    // Never copies more than is stored.
    nCount = Math.min(getCount(), count);

    try {
      if (readIndex < writeIndex) {
        System.arraycopy(buffer, readIndex, data, offset, nCount);
      } else if (readIndex > writeIndex) {
        // Split read, e.g. readIndex 8190 and nCount 5 takes 2 bytes from the end, then 3 from the
        // start.
        if (readIndex + nCount > buffer.length) {
          pos = buffer.length - readIndex;
          System.arraycopy(buffer, readIndex, data, offset, pos);
          System.arraycopy(buffer, 0, data, offset + pos, nCount - pos);
        } else {
          System.arraycopy(buffer, readIndex, data, offset, nCount);
        }
      }
    } catch (Exception e) {
      Logger.log(logTag, e, "ERROR. dequeue(%d, %d) - Failed to dequeue data [%d, %d, %d]", offset, count, readIndex, writeIndex, getCount());
      throw e;
    }
    // The read index moves only after the copy succeeded.
    readIndex = (readIndex + nCount) % buffer.length;
    return nCount;
  }

  public final synchronized int byteAt(int index) {
    // The byte is sign-extended, so 0xFF comes back as -1.
    return buffer[index % buffer.length];
  }

  /**
   * Copies from begin toward end, capped at the stored count, without moving readIndex; it returns
   * null when empty, when begin equals end, or on a copy error.
   */
  public final synchronized byte[] peek(int begin, int end) {
    if (readIndex == writeIndex)
      return null;

    int pos = 0;

    begin = begin % buffer.length;
    end = end % buffer.length;

    int nCount = getCount();
    int distance = distance(begin, end);

    try {
      byte[] ret = null;

      if (begin < end) {
        nCount = nCount > distance ? distance : nCount;
        ret = new byte[nCount];
        System.arraycopy(buffer, begin, ret, 0, nCount);
      } else if (begin > end) {
        nCount = nCount > distance ? distance : nCount;
        ret = new byte[nCount];

        if (begin + nCount > buffer.length) {
          pos = buffer.length - begin;
          System.arraycopy(buffer, begin, ret, 0, pos);
          System.arraycopy(buffer, 0, ret, pos, nCount - pos);
        } else {
          System.arraycopy(buffer, begin, ret, 0, nCount);
        }
      }

      return ret;
    } catch (Exception e) {
      Logger.log(logTag, e, "ERROR. peek(%d, %d) - Failed to dequeue data [%d, %d, %d]", begin, end, readIndex, writeIndex, getCount());
      return null;
    }
  }

  public final synchronized int indexOf(int begin) {
    // Looks for the '~' byte from the read index onward.
    return indexOf(readIndex, '~');
  }

  public final synchronized int indexOf(int begin, int value) {
    if (readIndex == writeIndex)
      return -1;

    // For wrapped data with begin past writeIndex, the bound becomes writeIndex + length, e.g.
    // read 8000, write 100, begin 8100 scans 8100..8191 and then 0..99.
    int end = readIndex < writeIndex || begin % buffer.length <= writeIndex ? writeIndex : writeIndex + buffer.length;
    for (int i = begin % buffer.length; i < end; ++i) {
      int index = i % buffer.length;

      // The byte is sign-extended before the comparison, so a high byte such as 0xFF must be
      // passed as -1.
      if (buffer[index] == value) {
        return index;
      }
    }

    return -1;
  }

  public final synchronized int indexOfPattern(int begin, byte[] sequence) {
    if (readIndex == writeIndex)
      return -1;

    int end = begin < writeIndex ? writeIndex : writeIndex + buffer.length;
    // The last start position tried leaves room for the whole sequence before the end bound.
    for (int i = begin % buffer.length; i < end - sequence.length + 1; ++i) {
      boolean found = true;

      for (int j = 0; j < sequence.length; ++j) {
        int ich = (i + j) % buffer.length;

        if (buffer[ich] != sequence[j]) {
          found = false;
          break;
        }
      }

      // Returns the wrapped start index of the match.
      if (found)
        return i % buffer.length;
    }

    return -1;
  }

  public final synchronized int countUntilDelimiter(int begin, int delimiter) {
    if (readIndex == writeIndex)
      return -1;

    int end = readIndex < writeIndex || begin % buffer.length <= writeIndex ? writeIndex : writeIndex + buffer.length;
    int count = 0;
    for (int i = begin % buffer.length; i < end; ++i) {
      count++;

      int index = i % buffer.length;
      // The returned count includes the delimiter itself.
      if (buffer[index] == (byte) delimiter) {
        return count;
      }
    }

    return -1;
  }

  public final synchronized int countUntilSequence(int begin, byte[] sequence) {
    if (readIndex == writeIndex)
      return -1;

    int end = begin < writeIndex ? writeIndex : writeIndex + buffer.length;
    int count = 0;
    for (int i = begin % buffer.length; i < end - sequence.length + 1; ++i) {
      boolean found = true;

      for (int j = 0; j < sequence.length; ++j) {
        int ich = (i + j) % buffer.length;

        if (buffer[ich] != sequence[j]) {
          found = false;
          break;
        }
      }

      // count tracks the start positions tried, so a match starting at begin + 2 returns 3, not
      // counting the rest of the sequence.
      count++;
      if (found)
        return count;
    }

    return -1;
  }

  /**
   * Grows by whole multiples of the current length, then moves the data so that both indices stay
   * valid.
   */
  private synchronized void resize(int needMore) {
    byte[] buf;

    // a full buffer has no free space; divide by at least one
    int size = (needMore / Math.max(getFreeSpace(), 1) + 1) * buffer.length;
    buf = new byte[buffer.length + size];

    try {
      // Contiguous data keeps the same positions in the new array.
      if (readIndex < writeIndex) {
        System.arraycopy(buffer, readIndex, buf, readIndex, writeIndex - readIndex);
      } else if (readIndex > writeIndex) {
        // The wrapped head stays at 0..writeIndex, the tail moves to the new end, and the gap
        // between them becomes the added free space.
        System.arraycopy(buffer, 0, buf, 0, writeIndex);
        System.arraycopy(buffer, readIndex, buf, readIndex + size, buffer.length - readIndex);
        readIndex += size;
      }
    } catch (Exception e) {
      Logger.log(logTag, e, "ERROR. resize(%d) - Failed to resize queue [%d, %d, %d]", needMore, readIndex, writeIndex, getCount());
      throw e;
    }

    // The new array is swapped in only after both copies succeeded.
    buffer = buf;
  }
}
