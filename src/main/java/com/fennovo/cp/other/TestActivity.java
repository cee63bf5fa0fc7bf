/*
 * Shows a long fixed string in a view bound by ButterKnife and holds recursive helpers for
 * permutations, combinations and subsequences. permutation prints every ordered pick of N values,
 * combination stores unordered picks in the combinations list, and takeSubsequences appends
 * strings to the subsequences field. Both the list and the string grow across calls, and none of
 * these methods reset them.
 */
package com.fennovo.cp.other;

import android.app.Activity;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennovo.frame.utilAndWidget.MyTextView;
import com.fennovo.zjgj.R;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends Activity{
    @BindView(R.id.main_toastx_text)
    MyTextView mainToastText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // bind must follow setContentView so that the generated binding can find main_toastx_text
        // in the inflated layout.
        ButterKnife.bind(this);
        mainToastText.setText("asdfasdfsdjfhasidfjkjasdfkjhasdkjlfhkjsadfhkjashdkfhkjasdfhjkasdhfkjhaskjdfhkajsdhfkjasdhkjfasdkjf");
    }

    private  List<int[]> combinations=new ArrayList<int[]>();

    int[] array={1,2,3,4,5,6,7,8,9,10,11,12,13,14,15};
    int[] newArray = new int[10];
    /**
     * Prints each ordered arrangement of N distinct positions from nums, concatenated onto prefix
     * with no separator; e.g. {1,2} with N=2 prints 12 and 21. Each level recurses on a copy of
     * nums without the chosen element.
     */
    public static void permutation(String prefix,int[] nums,int N){
        //最小排列数就是排列成一个数
        if(N==1){
            for(int i=0;i<nums.length;i++)
                System.out.println(prefix+nums[i]);
        }
        else{
            for(int i=0;i<nums.length;i++){
                String tmp = prefix + nums[i];
                //剩余的字符串
                int[] rest = new int[nums.length-1];
                int index = 0;
                for(int j=0;j<nums.length;j++){
                    if(j!=i) //选择不是i位置的
                        rest[index++] = nums[j];
                }
                permutation(tmp,rest,N-1);
            }
        }
    }


    public void combination(int[] nums,int N){
        // Starts the recursion with an empty prefix; the results go to combinations.
        combination("",nums,N);
    }

    /**
     * Adds every unordered N-subset, in input order, to combinations; prefix carries the values
     * comma-joined and N==1 parses them back. e.g. {1,2,3}, N=2 adds {1,2},{1,3},{2,3}.
     */
    public void combination(String prefix,int[] nums,int N){
        if(N==1){
            for(int i=0;i<nums.length;i++){
                // The prefix already ends with a comma, so splitting yields each chosen value;
                // e.g. "1,2," plus 3 gives 1, 2 and 3.
                String[] items=(prefix+nums[i]).trim().split(",");
                int[] pick = new int[items.length];
                for(int m=0;m<items.length;m++){
                    pick[m]=Integer.parseInt(items[m]);
                }
                combinations.add(pick);
            }
        }
        else{
            // The bound nums.length-N leaves at least N-1 later values for the remaining picks;
            // e.g. length 4 with N=2 tries indices 0 to 2.
            for(int i=0;i<=nums.length-N;i++){
                String tmp = prefix+nums[i]+",";
                //压入后面的数
                int[] rest = new int[nums.length-i-1];
                for(int j=0;j<nums.length-i-1;j++){
                    rest[j] = nums[i+j+1];
                }
                combination(tmp,rest,N-1);
            }
        }
    }
    private String subsequences="";
    /**
     * Appends every length-num subsequence of strCur to subsequences, comma-terminated; e.g. "abc",
     * num 2 gives "ab,ac,bc,".
     */
    private void takeSubsequences(String strCur,int num,String head){
       //判断num，为指定长度
        if(head.length()==num){
            subsequences=subsequences+head+",";
            System.out.println(head+"  ");
        }else{

            // Each branch keeps only the characters after position i, so the chosen characters
            // stay in their original order.
            for(int i=0;i<strCur.length();i++){
                StringBuffer sb =new StringBuffer(strCur);
                takeSubsequences(sb.substring(i+1),num, head+strCur.charAt(i));
            }
        }
    }
}
