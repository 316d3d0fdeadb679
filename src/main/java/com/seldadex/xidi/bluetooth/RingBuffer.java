/*
 * Fixed-size circular byte queue: write advances writePos and read advances readPos, both wrapping
 * at data.length, and readPos equal to writePos means empty. One slot is kept free, so a buffer of
 * size n holds at most n - 1 bytes, and count tracks the stored bytes. GattManager.flushSendBuffer
 * moves readPos and count directly to put back a refused chunk.
 */
package com.seldadex.xidi.bluetooth;

public class RingBuffer {
    
    /**
     * 数据
     */
    byte[] data;
    /**
     * 读取位置
     */
    int readPos;
    /**
     * 写入位置
     */
    int writePos;
    /**
     * 字节数量
     */
    int count;
    
    /**
     * 初始化 大小
     * @param bufferSize
     */
    public RingBuffer(int bufferSize) {
        
        data = new byte[bufferSize];
        readPos = 0;
        writePos = 0;
        count = 0;
        
    }
    /**
     * 写一段数据进去
     * @param newData 数据存储
     * @param numBytes 大小
     * @return 实际写进去的数量
     */
    public int write(byte[] newData, int numBytes) {
        
        int i = 0;
        
        while (i < numBytes) {
            
            /*
             * 说明：
             * 1    是写入数据
             * 2    是保留一个位置，防止追上 读取位置
             */
            if (((writePos + 1) % data.length) != readPos) {
                
                data[writePos] = newData[i];
                writePos = (writePos + 1) % data.length;
                
                i++;
                count++;
                
            } else {
                
                break;
                
            }
            
        }
        
        return i;
        
    }
    /**
     * 从缓存中读取一段数据出来
     * @param outputData 输出数据
     * @param numBytes 输出大小
     * @return 返回缓存中读取出来的数量
     */
    public int read(byte[] outputData, int numBytes) {
        
        int i = 0;
        
        // An empty buffer returns 0 without touching outputData; otherwise copying stops at
        // numBytes or when the buffer runs empty.
        if (writePos != readPos) {
            
            while (i < numBytes) {

                
                outputData[i] = data[readPos];
                readPos = (readPos + 1) % data.length;

                count--;
                i++;

                if (writePos == readPos) {

                    break;

                }

            }
            
        }
        
        return i;
        
    }
    /**
     * 获取需要读取的数量 
     */
    public int getCount() {
        
        return count;
        
    }
    
}
